package com.quarono.client.event;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Posted with the WeChat pay answer.
 */
public class WXPayEvent {

    public final BaseResp baseResp;

    public WXPayEvent(BaseResp baseResp) {
        this.baseResp = baseResp;
    }
}
