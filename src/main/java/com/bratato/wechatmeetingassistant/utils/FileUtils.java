package com.bratato.wechatmeetingassistant.utils;

import android.net.Uri;

import java.io.File;

/**
 * Deleting and checking local files; FileUtil forwards here. Paths may be given as "file://" URIs.
 */
public class FileUtils {
    private static File toFile(String path) {
        return new File(path.startsWith("file:") ? Uri.parse(path).getPath() : path);
    }

    public static boolean exists(String path) {
        return path != null && toFile(path).exists();
    }

    public static void deleteFile(String path) {
        if (path != null) deleteFile(toFile(path));
    }

    /** Deletes the file, or the directory with everything in it. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        file.delete();
    }

    public static void deleteDir(File dir) {
        deleteFile(dir);
    }
}
