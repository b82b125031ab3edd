/*
 * WeChat's pay result arrives as an Intent, either at creation or through onNewIntent while the
 * activity is still alive; both paths hand it to the same IWXAPI, which calls back onResp.
 */
package com.quarono.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mcxiaoke.bus.Bus;
import com.quarono.client.event.WXPayEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands its pay answer to this activity; it posts the answer as a WXPayEvent, which
 * PayActivity receives, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent sees this result, not the one that
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == PayReq.COMMAND_PAY_BY_WX) {
            Bus.getDefault().post(new WXPayEvent(resp));
        }
        // This runs outside the type check, so a response that is not a pay answer also closes the
        // screen.
        finish();
    }
}
