package com.bratato.wechatmeetingassistant.im;

/**
 * Posted with the account just added to the black list.
 */
public class ContactIdHolder {

    private String contactId;

    public ContactIdHolder(String contactId) {
        this.contactId = contactId;
    }
}
