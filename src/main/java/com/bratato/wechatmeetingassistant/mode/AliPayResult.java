package com.bratato.wechatmeetingassistant.mode;

/**
 * The string Alipay's pay() returns, "resultStatus={9000};memo={...};result={...}", split into its
 * parts. It is sent to the server as JSON of these fields.
 */
public class AliPayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(String rawResult) {
        if (rawResult != null) {
            resultStatus = valueOf(rawResult, "resultStatus");
            result = valueOf(rawResult, "result");
            memo = valueOf(rawResult, "memo");
        }
    }

    private static String valueOf(String raw, String key) {
        int start = raw.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        start += key.length() + 2;
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
