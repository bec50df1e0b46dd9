/*
 * Read-only data holder whose values come only from deserialization, since it has getters but no
 * setters or constructor arguments. Every value is kept as a string, including age, distance and
 * last_time, so callers parse them before doing arithmetic or sorting.
 */
package com.bratato.wechatmeetingassistant.mode;

/**
 * One row of the friends, focus and fans lists. Field names are the JSON keys.
 */
public class ContactBean {

    private String user_id;
    private String nick_name;
    private String avator;
    private String gender;
    private String age;
    private String signature;
    private String distance;
    private String last_time;
    /**
     * A flag kept as text; callers compare strings, not booleans.
     */
    private String is_official;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvator() {
        return avator;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getSignature() {
        return signature;
    }

    public String getDistance() {
        return distance;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getIs_official() {
        return is_official;
    }
}
