/*
 * Read-only serializable anchor card; gender is its only int, every other field is a String, and
 * there are getters only.
 */
package party.model;

import java.io.Serializable;

/**
 * The anchor card shown above the replays; gender 1 is male.
 */
public class UserCardModel implements Serializable {
    private String user_id;
    private String nick_name;
    /**
     * Spelled avator, matching getAvator.
     */
    private String avator;
    private int gender;
    /**
     * Age is text, not a number.
     */
    private String age;
    private String signature;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvator() {
        return avator;
    }

    public int getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getSignature() {
        return signature;
    }
}
