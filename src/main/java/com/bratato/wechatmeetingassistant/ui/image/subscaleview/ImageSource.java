package com.bratato.wechatmeetingassistant.ui.image.subscaleview;

import android.net.Uri;

/**
 * Where a SubsamplingScaleImageView reads its image from.
 */
public class ImageSource {

    private final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    /** A uri string, or a plain file path (read as a file uri). */
    public static ImageSource uri(String uri) {
        return new ImageSource(uri.contains("://") ? Uri.parse(uri) : Uri.parse("file://" + (uri.startsWith("/") ? "" : "/") + uri));
    }

    Uri getUri() {
        return uri;
    }
}
