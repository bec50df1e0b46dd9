/*
 * Forwards both JSON calls unchanged to JsonUtils, so results, null handling and parse errors are
 * exactly those of JsonUtils.
 */
package com.bratato.wechatmeetingassistant.utils;

/**
 * Second name of JsonUtils.
 */
public class JsonUtils2 {
    public static <T> T parseObject(String json, Class<T> clazz) {
        return JsonUtils.parseObject(json, clazz);
    }

    public static String getString(String json, String key) {
        return JsonUtils.getString(json, key);
    }
}
