// Stand-in for the WeChat SDK's BaseResp: the answer WeChat gives to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
