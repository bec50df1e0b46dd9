/*
 * Serializable profile of a user, where gender and age are stored as Strings but exposed as ints
 * through conversion in their accessors; the other accessors pass values through unchanged. The
 * focus flag is reached through getIsFocused and setIsFocused even though the field is named
 * is_focus.
 */
package party.model;

import android.text.TextUtils;

import java.io.Serializable;

public class LiveOnlineUserModel implements Serializable{

    private String user_id;
    private String nick_name;
    private String avator;
    /**
     * Kept as String, so whatever a deserializer writes directly into the field stays as text
     * until the getter parses it.
     */
    private String gender;
    private String age;
    private String distance;
    private String last_time;
    private int is_membership;
    private String profession;
    private String job_position;
    private String fans_num;
    private String constellation;
    private int is_focus;
    private String signature;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    /**
     * Returns 0 when the stored text is null or empty; otherwise Integer.parseInt is applied, so
     * "2" gives 2 and a value such as "2.0" or "male" throws NumberFormatException.
     */
    public int getGender() {
        return !TextUtils.isEmpty(gender)?Integer.parseInt(gender):0;
    }

    /**
     * Converts through string concatenation, so setGender(1) stores "1" and a later getGender
     * returns 1.
     */
    public void setGender(int gender) {
        this.gender = gender+"";
    }

    /**
     * Same rule as getGender: null or empty text gives 0, "25" gives 25, non-numeric text throws
     * NumberFormatException.
     */
    public int getAge() {
        return !TextUtils.isEmpty(age)?Integer.parseInt(age):0;
    }

    public void setAge(int age) {
        this.age = age+"";
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public int getIs_membership() {
        return is_membership;
    }

    public void setIs_membership(int is_membership) {
        this.is_membership = is_membership;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getJob_position() {
        return job_position;
    }

    public void setJob_position(String job_position) {
        this.job_position = job_position;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * Reads and writes the is_focus field; code that matches by field name must use is_focus, not
     * isFocused.
     */
    public int getIsFocused() {
        return is_focus;
    }

    public void setIsFocused(int isFocused) {
        this.is_focus = isFocused;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
