/*
 * A mutable bundle of message state: six boolean flags, one ActivityMessage and a list of
 * SysMessage. The only constructor leaves every field false or null, and each field is filled
 * through its own setter. Receivers should expect unset fields to read as false or null rather
 * than fail.
 */
package com.bratato.wechatmeetingassistant.event;

import com.bratato.wechatmeetingassistant.mode.msg.ActivityMessage;
import com.bratato.wechatmeetingassistant.mode.msg.SysMessage;

import java.util.List;

public class MessageEvent {
    private boolean hasSys;
    private boolean hasHelper;
    private boolean hasCollection;
    private boolean isGay;
    /**
     * Unlike the other fields this one is public, so it can be written directly as well as through
     * setNotifyInteractiveMsg.
     */
    public boolean notifyInteractiveMsg;
    private boolean hasActivity;
    private ActivityMessage activityMessage;
    /**
     * setMsgSys stores the caller's list reference itself, so later changes to that list show
     * through getMsgSys.
     */
    private List<SysMessage> msgSys;

    public MessageEvent() {
    }

    public boolean isHasSys() {
        return hasSys;
    }

    public void setHasSys(boolean hasSys) {
        this.hasSys = hasSys;
    }

    public boolean isHasHelper() {
        return hasHelper;
    }

    public void setHasHelper(boolean hasHelper) {
        this.hasHelper = hasHelper;
    }

    public boolean isHasCollection() {
        return hasCollection;
    }

    public void setHasCollection(boolean hasCollection) {
        this.hasCollection = hasCollection;
    }

    public boolean isGay() {
        return isGay;
    }

    public void setGay(boolean gay) {
        isGay = gay;
    }

    public boolean isNotifyInteractiveMsg() {
        return notifyInteractiveMsg;
    }

    public void setNotifyInteractiveMsg(boolean notifyInteractiveMsg) {
        this.notifyInteractiveMsg = notifyInteractiveMsg;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public ActivityMessage getActivityMessage() {
        return activityMessage;
    }

    public void setActivityMessage(ActivityMessage activityMessage) {
        this.activityMessage = activityMessage;
    }

    public List<SysMessage> getMsgSys() {
        return msgSys;
    }

    public void setMsgSys(List<SysMessage> msgSys) {
        this.msgSys = msgSys;
    }
}
