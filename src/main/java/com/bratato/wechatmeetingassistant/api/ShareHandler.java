/*
 * Defines the three share-outcome hooks that subclasses implement, and keeps process-wide static
 * state: the current ShareType flavor and the simple names of a set of classes. setFlavor sets
 * both, and reset clears both.
 */
package com.bratato.wechatmeetingassistant.api;

import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

/**
 * 第三方分享事件管理
 */
public abstract class ShareHandler {
    private static ShareType flavor;
    private static String[] classNames;

    public abstract void onShareSuccess();

    public abstract void onShareCancel();

    public abstract void onShareFail();

    public enum ShareType {
        NONE,
        SHARE_VIDEO_CLIP,
        GRAY_SHARE
    }

    public enum ShareResult {
        SHARE_SUCCESS,
        SHARE_CANCEL,
        SHARE_FAIL
    }

    public static void setFlavor(ShareType shareFlavor, @Nullable Class... clazz) {
        flavor = shareFlavor;
        // If no classes are passed, classNames keeps whatever an earlier call stored, and only
        // flavor changes.
        if (clazz != null && clazz.length > 0) {
            int len = clazz.length;
            String[] tmp = new String[len];
            for (int i = 0; i < len; i++) {
                // Only simple names are kept, so same-named classes from different packages cannot
                // be told apart.
                tmp[i] = clazz[i].getSimpleName();
            }
            classNames = tmp;
        }
    }

    public static ShareType getFlavor() {
        return flavor;
    }

    public static List<String> getClassNames() {
        // Returns null rather than an empty list when no names are set; otherwise it returns a
        // fixed-size list backed by the array.
        if (classNames == null || classNames.length == 0) {
            return null;
        }
        return Arrays.asList(classNames);
    }

    public static void reset() {
        flavor = null;
        classNames = null;
    }

}
