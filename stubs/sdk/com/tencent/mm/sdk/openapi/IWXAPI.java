// Stand-in for the WeChat SDK (com.tencent.mm.sdk is not served); not the real SDK.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's handle on WeChat, made by {@link WXAPIFactory}. */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Sends the request; the answer comes back later. Returns false when it was not sent. */
    boolean sendReq(BaseReq req);

    /** Hands the answer that WeChat put into the intent to the handler. Returns false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
