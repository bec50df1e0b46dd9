/*
 * Checks a service message's signature. It takes the first non-empty JSON payload among add time,
 * gift info and live info, and adds the message id to it. An MD5 digest of the sorted key=value
 * string is then compared with the attachment's sign. It returns false when all three payloads are
 * empty.
 */
package party.meeting;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

import party.module.ServiceMsgAttachment;

import uikit.common.util.string.MD5;

public class MsgSignVerifier {
    public static boolean verifySign(String uuid, ServiceMsgAttachment serviceMsgAttachment) {
        String signInfo;
        if (!TextUtils.isEmpty(serviceMsgAttachment.getAddTime())) {
            signInfo = serviceMsgAttachment.getAddTime();
        } else if (!TextUtils.isEmpty(serviceMsgAttachment.getGiftInfo())) {
            signInfo = serviceMsgAttachment.getGiftInfo();
        } else if (!TextUtils.isEmpty(serviceMsgAttachment.getLiveInfo())) {
            signInfo = serviceMsgAttachment.getLiveInfo();
        } else {
            return false;
        }
        Gson gson = new Gson();
        // TreeMap keeps the keys sorted, so the string is the same whatever order the JSON used; a
        // msg_id already in the payload is replaced by uuid.
        TreeMap<String, String> info = gson.fromJson(signInfo, new TypeToken<TreeMap<String, String>>() {}.getType());
        info.put("msg_id", uuid);
        StringBuilder buffer = new StringBuilder();
        for (String key : info.keySet()) {
            buffer = buffer.append(key).append("=").append(info.get(key)).append("&");
        }
        // Drops the trailing &. The map always holds msg_id, so the buffer is never empty.
        // Example: {"b":"2","a":"1"} with uuid u gives a=1&b=2&msg_id=u.
        buffer = buffer.deleteCharAt(buffer.length() - 1);
        String signString = buffer.toString();
        String stringSign = MD5.getStringMD5(signString);
        boolean isEqual = serviceMsgAttachment.getSign().equals(stringSign);
        return isEqual;
    }
}
