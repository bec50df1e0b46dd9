package com.bratato.wechatmeetingassistant.common.storage;

import android.content.Context;

import com.bratato.wechatmeetingassistant.app.App;

import java.io.File;

/**
 * The app's root directory for its own files: the external files dir, or the internal one when
 * there is no external storage.
 */
public class AppPaths {
    public static final String ROOT_DIR = rootDir();
    public static final String rootDir = ROOT_DIR;

    private static String rootDir() {
        Context context = App.getAppContext();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
