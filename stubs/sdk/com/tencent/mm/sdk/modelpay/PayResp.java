// Stand-in for the WeChat SDK (com.tencent.mm.sdk is not served); not the real SDK.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** WeChat's answer to a {@link PayReq} (command type 5). */
public class PayResp extends BaseResp {

    /** The request's extData, handed back unchanged. */
    public String extData;

    @Override
    public int getType() {
        return PayReq.COMMAND_PAY_BY_WX;
    }
}
