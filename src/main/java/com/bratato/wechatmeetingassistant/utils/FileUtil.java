package com.bratato.wechatmeetingassistant.utils;

/**
 * Second name of FileUtils, for paths given as strings.
 */
public class FileUtil {
    public static boolean exists(String path) {
        return FileUtils.exists(path);
    }

    public static void delete(String path) {
        FileUtils.deleteFile(path);
    }

    public static void deleteFile(String path) {
        FileUtils.deleteFile(path);
    }
}
