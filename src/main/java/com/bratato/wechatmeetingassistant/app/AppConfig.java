package com.bratato.wechatmeetingassistant.app;

import com.bratato.wechatmeetingassistant.common.storage.AppPaths;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Directories under the app's root and the pool for background work. Each directory exists once
 * this class is loaded.
 */
public class AppConfig {
    public static final String adDir = dir("ad");
    public static final String downloadDir = dir("download");
    public static final String imageCacheDir = dir("imageCache");
    public static final String resourceDir = dir("resource");
    public static final String tempDir = dir("temp");
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private static String dir(String name) {
        File dir = new File(AppPaths.rootDir, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
