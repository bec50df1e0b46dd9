package com.bratato.wechatmeetingassistant.im;

import android.content.Context;

import uikit.session.activity.P2PMessageActivity;

/**
 * Opens the one-to-one chat. The IM account of a user is their user id.
 */
public class ChatLauncher {

    public static void startChat(Context context, String userId) {
        P2PMessageActivity.start(context, userId, null, null);
    }
}
