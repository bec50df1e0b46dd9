/*
 * Mutable bean describing a user's profile and live-room state in 25 String fields, each with a
 * paired getter and setter that store and return the value unchanged. Nothing is validated, parsed
 * or defaulted, so every field is null until its setter runs. The class defines no equals or
 * hashCode, so two instances holding identical values are still distinct in collections and
 * comparisons.
 */
package party.model;

public class AnchorInfoModel {
/**
 * Counts and flags such as lookNum, fans_num, is_focus and is_membership are text rather than
 * numbers or booleans, so any arithmetic or true/false check needs a parse by the caller, which
 * must also handle null.
 */
private String lookNum;
    private String user_id;
    private String nick_name;
    private String signature;
    private String avator;
    private String gender;
    private String age;
    private String distance;
    private String last_time;
    private String profession;
    private String job_position;
    private String constellation;
    private String fans_num;
    private String live_status;
    private String focus_num;
    private String is_focus;
    private String is_membership;
    private String send_banana;
    private String wood;
    private String live;
    private String is_secret;
    private String room_id;
    private String live_desc;//直播说明
    private String is_popular;//是否为热门直播

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * The spelling avator is kept in the getter and setter names; any code or reflective mapper
     * that looks this field up by name must use that spelling.
     */
    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * distance is stored as given, with no unit or format enforced.
     */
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

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getFocus_num() {
        return focus_num;
    }

    public void setFocus_num(String focus_num) {
        this.focus_num = focus_num;
    }

    /**
     * is_focus holds whatever string was set; no mapping to a boolean happens here.
     */
    public String getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(String is_focus) {
        this.is_focus = is_focus;
    }

    public String getIs_membership() {
        return is_membership;
    }

    public void setIs_membership(String is_membership) {
        this.is_membership = is_membership;
    }

    public String getSend_banana() {
        return send_banana;
    }

    public void setSend_banana(String send_banana) {
        this.send_banana = send_banana;
    }

    public String getWood() {
        return wood;
    }

    public void setWood(String wood) {
        this.wood = wood;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getIs_secret() {
        return is_secret;
    }

    public void setIs_secret(String is_secret) {
        this.is_secret = is_secret;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    /**
     * live_desc and the desc field declared further down are independent; setting one leaves the
     * other unchanged.
     */
    public String getLive_desc() {
        return live_desc;
    }

    public void setLive_desc(String live_desc) {
        this.live_desc = live_desc;
    }

    public String getIs_popular() {
        return is_popular;
    }

    public void setIs_popular(String is_popular) {
        this.is_popular = is_popular;
    }


    /**
     * Declared after the accessors but otherwise an ordinary String field, null until setDesc is
     * called.
     */
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
