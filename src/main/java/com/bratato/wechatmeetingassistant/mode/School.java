/*
 * Name-only record; name comes from deserialization, with no setter here.
 */
package com.bratato.wechatmeetingassistant.mode;

public class School {

    private String name;

    public String getName() {
        return name;
    }
}
