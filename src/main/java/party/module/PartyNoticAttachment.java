/*
 * Carries a party notice as a custom attachment tagged with the PartyNotic type code (301),
 * holding seven string fields that map one-to-one onto JSON keys. parseData reads each key into
 * its field, and packData writes every field back under the same key. Because the two are
 * symmetric, a pack followed by a parse restores all seven values. The fields are protected, so
 * subclasses can read them directly as well as through the accessors.
 */
package party.module;

import com.alibaba.fastjson.JSONObject;

public class PartyNoticAttachment extends CustomAttachment  {
    /**
     * JSON key names; a new field needs its key added here and to both parseData and packData, or
     * it will not survive the round trip.
     */
    private static final String KEY_INFO = "partyInfo";
    private static final String KEY_IMGURL = "partyImg";

    private static final String KEY_PARTYID = "partyId";
    private static final String KEY_CHATROOMID = "chatRoomId";
    private static final String KEY_SECRET = "partySecret";
    private static final String KEY_TYPE = "partyType";
    private static final String KEY_THEME = "meetingTheme";
    protected String partyInfo;
    protected String partyImg;


    protected String partyId;
    protected String chatRoomId;
    protected String partySecret;
    protected String partyType;
    protected String meetingTheme;


    public PartyNoticAttachment() {
        super(CustomAttachmentType.PartyNotic);
    }

    /**
     * Chains to the no-arg constructor so the PartyNotic type code is set whichever constructor is
     * used; arguments are stored as given, without null checks.
     */
    public PartyNoticAttachment(String partyInfo, String partyImg, String partyId, String chatRoomId, String partySecret, String partyType, String meetingTheme) {
        this();
        this.partyInfo = partyInfo;
        this.partyImg = partyImg;
        this.partyId = partyId;
        this.chatRoomId = chatRoomId;
        this.partySecret = partySecret;
        this.partyType = partyType;
        this.meetingTheme = meetingTheme;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Every field is overwritten, so any key missing from the data resets its field to null
        // instead of keeping the earlier value.
        partyInfo = data.getString(KEY_INFO);
        partyImg = data.getString(KEY_IMGURL);
        partyId = data.getString(KEY_PARTYID);
        chatRoomId= data.getString(KEY_CHATROOMID);
        partySecret = data.getString(KEY_SECRET);
        partyType= data.getString(KEY_TYPE);
        meetingTheme= data.getString(KEY_THEME);
    }

    @Override
    protected JSONObject packData() {
        // A fresh object is built on each call, so callers may add or remove entries in the result
        // without changing this attachment's fields.
        JSONObject data = new JSONObject();
        data.put(KEY_INFO, partyInfo);
        data.put(KEY_IMGURL, partyImg);
        data.put(KEY_PARTYID, partyId);
        data.put(KEY_CHATROOMID, chatRoomId);
        data.put(KEY_SECRET, partySecret);
        data.put(KEY_TYPE, partyType);
        data.put(KEY_THEME, meetingTheme);
        return data;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyImg() {
        return partyImg;
    }

    public void setPartyImg(String partyImg) {
        this.partyImg = partyImg;
    }

    public String getPartyInfo() {
        return partyInfo;
    }

    public void setPartyInfo(String partyInfo) {
        this.partyInfo = partyInfo;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getPartySecret() {
        return partySecret;
    }

    public void setPartySecret(String partySecret) {
        this.partySecret = partySecret;
    }

    public String getPartyType() {
        return partyType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public String getMeetingTheme() {
        return meetingTheme;
    }

    public void setMeetingTheme(String meetingTheme) {
        this.meetingTheme = meetingTheme;
    }
}
