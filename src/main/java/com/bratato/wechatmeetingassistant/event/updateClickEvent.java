/*
 * Carries an id with either an isCollect string or an int flag, depending on which two-argument
 * constructor is used; the other value stays at its default of null or 0. Setters let each of the
 * three fields be changed afterwards.
 */
package com.bratato.wechatmeetingassistant.event;

public class updateClickEvent {
    private String id;
    private int flag;
    private String isCollect;

    public updateClickEvent() {
    }

    public updateClickEvent(String id, String isCollect) {
        this.id = id;
        this.isCollect = isCollect;
    }


    public updateClickEvent(String id, int flag) {
        this.id = id;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
