// Stand-in for the TalkingData ad-tracking SDK (TalkingDataAppCpa): analytics, so nothing is recorded or sent.
package com.tendcloud.appcpa;

public class TalkingDataAppCpa {
    public static void onLogin(String accountId) {
    }

    public static void onRegister(String accountId) {
    }

    public static void onPay(String accountId, String orderId, int amount, String currency, String payType) {
    }
}
