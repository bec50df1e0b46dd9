/*
 * Holds three strings: all_play_times, all_star_times and invitation_id. The no-argument
 * constructor leaves all three null until setters fill them, while the three-argument constructor
 * takes them in the order play times, star times, id. The counts are kept as strings without
 * parsing, so receivers must convert them before doing arithmetic.
 */
package com.bratato.wechatmeetingassistant.event;

public class UpdateTopicEvent {

    private String all_play_times;
    private String all_star_times;
    private String invitation_id;

    public UpdateTopicEvent() {
    }

    public UpdateTopicEvent(String all_play_times, String all_star_times, String invitation_id) {
        this.all_play_times = all_play_times;
        this.all_star_times = all_star_times;
        this.invitation_id = invitation_id;
    }

    public String getAll_play_times() {
        return all_play_times;
    }

    public void setAll_play_times(String all_play_times) {
        this.all_play_times = all_play_times;
    }

    public String getAll_star_times() {
        return all_star_times;
    }

    public void setAll_star_times(String all_star_times) {
        this.all_star_times = all_star_times;
    }

    public String getInvitation_id() {
        return invitation_id;
    }

    public void setInvitation_id(String invitation_id) {
        this.invitation_id = invitation_id;
    }
}
