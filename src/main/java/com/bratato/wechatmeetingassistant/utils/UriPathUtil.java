/*
 * Turns a Uri into a filesystem path. File Uris and Uris without a scheme use their path directly,
 * while others are looked up through the content resolver's data column.
 */
package com.bratato.wechatmeetingassistant.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a "file" or media "content" Uri; null if it has none.
 */
public class UriPathUtil {
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // Handled without a query, so plain paths still work even without a content resolver.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = null;
        try {
            // Asks only for the data column, which media providers fill with the file path.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // A null cursor, an empty result or a null column value all give null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            // Query errors, such as an unsupported Uri, give null instead of propagating.
            return null;
        } finally {
            // Closed on every path, including the early return and the exception.
            if (cursor != null) cursor.close();
        }
    }
}
