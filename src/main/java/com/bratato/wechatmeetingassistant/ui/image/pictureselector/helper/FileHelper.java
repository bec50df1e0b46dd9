package com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper;

import com.bratato.wechatmeetingassistant.app.App;

import java.io.File;

/**
 * Where the selector keeps its own files (camera shots, crops).
 */
public class FileHelper {

    /**
     * The app's external files dir (internal when there is no external storage), ending with a separator.
     */
    public static String getBaseDir() {
        File dir = App.getAppContext().getExternalFilesDir("pictureselector");
        if (dir == null) dir = new File(App.getAppContext().getFilesDir(), "pictureselector");
        return dir.getPath() + File.separator;
    }

    /** Deletes a file or a directory with everything in it. */
    public static void delete(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
