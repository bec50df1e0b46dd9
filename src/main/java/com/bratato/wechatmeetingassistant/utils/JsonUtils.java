package com.bratato.wechatmeetingassistant.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

/**
 * JSON: one shared Gson, and fastjson parsing; JsonUtils2 forwards here.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /** The value of a top-level key of a JSON object, or null. */
    public static String getString(String json, String key) {
        JSONObject obj = JSON.parseObject(json);
        return obj == null ? null : obj.getString(key);
    }
}
