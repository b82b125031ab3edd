// Stand-in for the WeChat SDK (com.tencent.mm.sdk is not served); not the real SDK.
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {

    /** The command type; the matching response has the same type. */
    public abstract int getType();
}
