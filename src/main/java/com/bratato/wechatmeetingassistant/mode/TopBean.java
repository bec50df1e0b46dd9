/*
 * Holds one user entry: age, wy_user, user_id, avatar, total, wy_password, gender, nick name, and
 * the focus, popular and membership flags. Every value is a string except user_id, which is a
 * long. Fields are set one by one through setters after the implicit no-argument constructor, and
 * nothing is parsed or checked.
 */
package com.bratato.wechatmeetingassistant.mode;

public class TopBean {
    private String age;
    private String wy_user;
    /**
     * A long, so an unset user_id reads as 0 rather than null, and callers cannot tell a missing
     * id from id 0.
     */
    private long user_id;
    private String avator;
    /**
     * total is kept as text, e.g. "120", so sorting by it needs parsing first; compared as
     * strings, "9" orders after "120".
     */
    private String total;
    /**
     * wy_password is held and returned exactly as set, with no transformation in this class.
     */
    private String wy_password;
    private String gender;
    private String nick_name;
    private String is_focus;
    /**
     * is_focus, is_popular and is_membership are string flags with no default, so each starts
     * null.
     */
    private String is_popular;
    private String is_membership;

    public String getIs_membership() {
        return is_membership;
    }

    public void setIs_membership(String is_membership) {
        this.is_membership = is_membership;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWy_user() {
        return wy_user;
    }

    public void setWy_user(String wy_user) {
        this.wy_user = wy_user;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWy_password() {
        return wy_password;
    }

    public void setWy_password(String wy_password) {
        this.wy_password = wy_password;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(String is_focus) {
        this.is_focus = is_focus;
    }

    public String getIs_popular() {
        return is_popular;
    }

    public void setIs_popular(String is_popular) {
        this.is_popular = is_popular;
    }
}
