/*
 * Body of the mic-link-up message: packData writes account and mic_position into the data object
 * that CustomAttachment.toJson wraps with the connectedMic type, and parseData reads the same keys
 * back.
 */
package party.module;

import com.alibaba.fastjson.JSONObject;

/**
 * Sent to the room when a member's mic link is up: the member's account and mic seat.
 */
public class ConnectedAttachment extends CustomAttachment {
    private static final String KEY_UID = "account";
    private static final String KEY_POSITION = "mic_position";

    private String account;
    private int position;

    public ConnectedAttachment() {
        super(CustomAttachmentType.connectedMic);
    }

    public ConnectedAttachment(String account, int position) {
        // Chains to the no-argument constructor so the type is set first.
        this();
        this.account = account;
        this.position = position;
    }

    @Override
    protected void parseData(JSONObject data) {
        account = data.getString(KEY_UID);
        // getIntValue gives 0 for a missing key, so an absent position reads as seat 0, not -1.
        position = data.getIntValue(KEY_POSITION);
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
}
