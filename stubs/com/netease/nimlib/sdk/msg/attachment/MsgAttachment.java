// Stand-in for the NetEase NIM SDK's message attachment type
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
