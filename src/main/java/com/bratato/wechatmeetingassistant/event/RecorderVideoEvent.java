/*
 * Carries an int progress value; the field is public, so it can be read or written directly as
 * well as through its getter and setter.
 */
package com.bratato.wechatmeetingassistant.event;

public class RecorderVideoEvent {

    public int progressValue;
    public RecorderVideoEvent(int progressValue){
        this.progressValue=progressValue;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }


}
