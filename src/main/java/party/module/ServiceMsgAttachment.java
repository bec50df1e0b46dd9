/*
 * Carries a service message whose type code is chosen by the caller rather than fixed. It has four
 * string fields (sign, add time, gift info, live info), mapped to snake_case JSON keys by a
 * symmetric parseData and packData pair.
 */
package party.module;

import com.alibaba.fastjson.JSONObject;

public class ServiceMsgAttachment extends CustomAttachment{
    private static final String KEY_SIGN = "sign";
    private static final String KEY_ADD_TIME = "add_time";
    private static final String KEY_GIFT_INFO = "gift_info";
    private static final String KEY_LIVE_INFO = "live_info";


    protected String sign;
    protected String addTime;
    protected String giftInfo;
    protected String liveInfo;


    /**
     * There is no no-arg constructor, so every instance needs an explicit type int, such as
     * sendGift (102) or chargeTime (101) from CustomAttachmentType.
     */
    public ServiceMsgAttachment(int type) {
        super(type);
    }

    public ServiceMsgAttachment(int type, String sign, String addTime, String giftInfo, String liveInfo) {
        super(type);
        this.sign = sign;
        this.addTime = addTime;
        this.giftInfo = giftInfo;
        this.liveInfo = liveInfo;
    }


    @Override
    protected void parseData(JSONObject data) {
        // getString converts non-string JSON values to their string form, so a numeric add_time
        // arrives as text; absent keys leave the fields null.
        sign = data.getString(KEY_SIGN);
        addTime = data.getString(KEY_ADD_TIME);
        giftInfo = data.getString(KEY_GIFT_INFO);
        liveInfo= data.getString(KEY_LIVE_INFO);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_SIGN, sign);
        data.put(KEY_ADD_TIME, addTime);
        data.put(KEY_GIFT_INFO, giftInfo);
        data.put(KEY_LIVE_INFO, liveInfo);
        return data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(String giftInfo) {
        this.giftInfo = giftInfo;
    }

    public String getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(String liveInfo) {
        this.liveInfo = liveInfo;
    }
}
