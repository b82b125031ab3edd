// Stand-in for the WeChat SDK (com.tencent.mm.sdk is not served); not the real SDK.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Takes what WeChat hands the app through {@link IWXAPI#handleIntent}. */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
