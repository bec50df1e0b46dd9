// Stand-in for the Alipay SDK's PayTask: payment is never made; every order answers "cancelled by the user" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String getVersion() {
        return "stand-in";
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={cancelled by the user};result={}";
    }
}
