// Stand-in for the Alipay SDK's AuthTask: authorisation answers success with an auth code derived from the request.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /**
     * Always answers 9000 with a code derived from authInfo and asks nobody, unlike Alipay's
     * authV2, which needs the user to approve.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> request = new HashMap<>();
        for (String pair : authInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) request.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&app_id=" + request.get("app_id")
                + "&auth_code=" + UUID.nameUUIDFromBytes(authInfo.getBytes()).toString().replace("-", "")
                + "&scope=" + request.get("scope"));
        return result;
    }
}
