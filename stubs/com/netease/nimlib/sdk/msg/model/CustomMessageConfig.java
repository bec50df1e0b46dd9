// Stand-in for the NetEase NIM SDK's custom message options
package com.netease.nimlib.sdk.msg.model;

public class CustomMessageConfig {
    public boolean enableHistory = true;
}
