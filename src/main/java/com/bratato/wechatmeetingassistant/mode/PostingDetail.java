/*
 * Holds one posting's detail as a set of String values plus a list of PostingsBean content items.
 * The 28-argument constructor fills every field at once, and the getters and setters then read or
 * replace single fields. No value is parsed, checked or derived here: counts, flags and ids stay
 * as the strings they were given, so callers must convert them and handle null themselves. The
 * content list is the only shared object, and both the constructor and setContent keep the
 * reference they are given.
 */
package com.bratato.wechatmeetingassistant.mode;

import java.util.List;

public class PostingDetail {
    /**
     * user_id, avator and nick_name identify the poster; they are stored as given and never
     * checked for null or empty.
     */
    private String user_id;
    private String avator;
    private String nick_name;
    /**
     * Ordered content items of the posting; nothing defaults this to an empty list, so a null
     * passed in stays null and getContent can return null.
     */
    private List<PostingsBean> content;
    private String age;
    private String gender;
    private String created;
    /**
     * play_times, comment_total, star_times and collect_times are counts kept as strings, so the
     * caller must parse one before any arithmetic, e.g. "12" must become 12 before adding one.
     */
    private String play_times;
    private String comment_total;
    private String star_times;
    private String invitation_id;
    private String invitation_title;
    /**
     * is_focus, is_own, is_official, is_collect, is_star, del and del_all are flags held as
     * strings, so callers compare text rather than booleans; this class gives them no meaning and
     * keeps del and del_all independent.
     */
    private String is_focus;
    private String distance;
    private String is_own;
    private String del;
    private String del_all;
    /**
     * label_name is paired with lable_id; the id field keeps the spelling lable_id, and its
     * accessors getLable_id and setLable_id follow that spelling.
     */
    private String label_name;
    private String lable_id;
    private String collect_times;
    private String is_official;
    private String is_collect;
    private String is_star;
    private String sequence;
    private String topic_id;
    /**
     * The all_ totals are kept apart from the per-posting counts above, and nothing here keeps
     * them in step: setting comment_total through its setter leaves all_comment_total unchanged.
     */
    private String all_comment_total;
    private String all_star_times;
    private String all_play_times;

    /**
     * Arguments are positional, and all but content share the type String, so swapping two of them
     * still compiles; callers must match the order of the field list, e.g. the tenth argument,
     * startimes, lands in star_times.
     */
    public PostingDetail(String user_id, String avator, String nick_name, List<PostingsBean> content, String age, String gender, String created, String play_times, String comment_total, String startimes, String invitation_id, String invitation_title, String is_focus, String distance, String is_own, String del, String del_all, String label_name, String lable_id, String collect_times, String is_official, String is_collect, String is_star, String sequence, String topic_id, String all_comment_total, String all_star_times, String all_play_times) {
        this.user_id = user_id;
        this.avator = avator;
        this.nick_name = nick_name;
        this.content = content;
        this.age = age;
        this.gender = gender;
        this.created = created;
        this.play_times = play_times;
        this.comment_total = comment_total;
        // The parameter is named startimes but fills star_times, which is also the field that
        // getStartimes and setStartimes use.
        this.star_times = startimes;
        this.invitation_id = invitation_id;
        this.invitation_title = invitation_title;
        this.is_focus = is_focus;
        this.distance = distance;
        this.is_own = is_own;
        this.del = del;
        this.del_all = del_all;
        this.label_name = label_name;
        this.lable_id = lable_id;
        this.collect_times = collect_times;
        this.is_official = is_official;
        this.is_collect = is_collect;
        this.is_star = is_star;
        this.sequence = sequence;
        this.topic_id = topic_id;
        this.all_comment_total = all_comment_total;
        this.all_star_times = all_star_times;
        this.all_play_times = all_play_times;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every other
     * holder of this PostingDetail.
     */
    public List<PostingsBean> getContent() {
        return content;
    }

    /**
     * Stores the given reference without copying it, so later edits to the caller's list show
     * through getContent.
     */
    public void setContent(List<PostingsBean> content) {
        this.content = content;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }

    public String getComment_total() {
        return comment_total;
    }

    public void setComment_total(String comment_total) {
        this.comment_total = comment_total;
    }

    /**
     * Reads star_times even though the accessor is named getStartimes; code that searches for
     * getStar_times will not find it in this class.
     */
    public String getStartimes() {
        return star_times;
    }

    public void setStartimes(String startimes) {
        this.star_times = startimes;
    }

    public String getInvitation_id() {
        return invitation_id;
    }

    public void setInvitation_id(String invitation_id) {
        this.invitation_id = invitation_id;
    }

    public String getInvitation_title() {
        return invitation_title;
    }

    public void setInvitation_title(String invitation_title) {
        this.invitation_title = invitation_title;
    }

    public String getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(String is_focus) {
        this.is_focus = is_focus;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIs_own() {
        return is_own;
    }

    public void setIs_own(String is_own) {
        this.is_own = is_own;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getDel_all() {
        return del_all;
    }

    public void setDel_all(String del_all) {
        this.del_all = del_all;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getLable_id() {
        return lable_id;
    }

    public void setLable_id(String lable_id) {
        this.lable_id = lable_id;
    }

    public String getCollect_times() {
        return collect_times;
    }

    public void setCollect_times(String collect_times) {
        this.collect_times = collect_times;
    }

    public String getIs_official() {
        return is_official;
    }

    public void setIs_official(String is_official) {
        this.is_official = is_official;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_star() {
        return is_star;
    }

    public void setIs_star(String is_star) {
        this.is_star = is_star;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getAll_comment_total() {
        return all_comment_total;
    }

    public void setAll_comment_total(String all_comment_total) {
        this.all_comment_total = all_comment_total;
    }

    public String getAll_star_times() {
        return all_star_times;
    }

    public void setAll_star_times(String all_star_times) {
        this.all_star_times = all_star_times;
    }

    public String getAll_play_times() {
        return all_play_times;
    }

    public void setAll_play_times(String all_play_times) {
        this.all_play_times = all_play_times;
    }
}
