/*
 * Carries a flag string plus optional source and sourceId strings. Only the three-argument
 * constructor sets source and sourceId, which otherwise stay null, and only flag has a setter.
 */
package com.bratato.wechatmeetingassistant.event;

public class ShareEvent {
    private String flag;
    private String source;
    private String sourceId;

    public  ShareEvent(){

    }
    public ShareEvent(String flag){
        this.flag=flag;
    }

    public ShareEvent(String flag,String source,String sourceId){
        this.flag=flag;
        this.source=source;
        this.sourceId=sourceId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
        return sourceId;
    }
}
