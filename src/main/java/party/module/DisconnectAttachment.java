/*
 * Carries a mic-disconnect notice as a custom attachment tagged with the disconnectMic type code
 * (303). It holds an account string and a mic position, which travel as the JSON keys "account"
 * and "mic_position".
 */
package party.module;

import com.alibaba.fastjson.JSONObject;

public class DisconnectAttachment extends CustomAttachment {
    private final String KEY_UID = "account";
    private final String KEY_POSITION = "mic_position";

    private String account;            // uid
    private int position;            // 麦位

    public DisconnectAttachment() {
        super(CustomAttachmentType.disconnectMic);
    }

    /**
     * Delegates to the no-arg constructor first, so the type code is set before the fields are
     * assigned.
     */
    public DisconnectAttachment(String account, int position) {
        this();
        this.account = account;
        this.position = position;
    }

    @Override
    protected void parseData(JSONObject data) {
        account = data.getString(KEY_UID);
        // getInteger yields null when the key is absent, and unboxing that null into the int field
        // throws NullPointerException.
        position = data.getInteger(KEY_POSITION);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_UID, account);
        data.put(KEY_POSITION, position);
        return data;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
