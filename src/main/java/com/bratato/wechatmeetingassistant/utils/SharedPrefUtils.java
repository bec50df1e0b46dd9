/*
 * Stores and reads values in one private preferences file. put picks the storage type from the
 * value's runtime class, and get picks the read type from the default's class, so a key must be
 * read with a default of the type it was stored with.
 */
package com.bratato.wechatmeetingassistant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratato.wechatmeetingassistant.app.App;

/**
 * The app's preferences. get returns a value of the default's type (String, Integer, Boolean,
 * Float, Long); put stores other values as their string form.
 */
public class SharedPrefUtils {
    /**
     * The single preferences file behind every put and get.
     */
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Integer, Boolean, Float and Long keep their own types; anything else, such as a Double
        // 2.5, is stored as the text "2.5".
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, value == null ? null : String.valueOf(value));
        // apply writes to disk in the background and does not report failure.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        // If the key holds a different type, for example a String, SharedPreferences throws
        // ClassCastException.
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        // Any other default is read as a String, so get("k", 0d) after put("k", 2.5d) returns the
        // String "2.5", not a Double.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
