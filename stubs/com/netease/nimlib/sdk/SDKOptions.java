// Stand-in for the NetEase NIM SDK's start-up options (the in-process service has none)
package com.netease.nimlib.sdk;

public class SDKOptions {
}
