// Stand-in for the TalkingData analytics SDK (TCAgent): analytics, so nothing is recorded or sent.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
