package com.bratato.wechatmeetingassistant.mode.msg;

/**
 * A system message (msg_list). sub_msg_type "20" links to the VIP page.
 */
public class SysMessage {

    private String content;
    private String msg_time;
    private String sub_msg_type;

    public String getContent() {
        return content;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public String getSub_msg_type() {
        return sub_msg_type;
    }
}
