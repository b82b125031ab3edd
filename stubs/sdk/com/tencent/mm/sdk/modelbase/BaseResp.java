// Stand-in for the WeChat SDK (com.tencent.mm.sdk is not served); not the real SDK.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request. errCode 0 is success, -2 is cancelled by the user. */
public abstract class BaseResp {

    public int errCode;

    /** The command type of the request this answers. */
    public abstract int getType();
}
