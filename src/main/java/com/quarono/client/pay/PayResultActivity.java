/*
 * Shows the outcome of a payment from a PayResult passed in the launch bundle. initParms reads it,
 * getDelegateClass picks a view delegate from its order type, and doBusiness passes it to
 * notifyModelChanged. finish records an analytics event and posts OnPayCompleteEvent carrying the
 * same result before closing.
 */
package com.quarono.client.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.mcxiaoke.bus.Bus;
import com.quarono.client.databind.BaseTitleDataBindingActivity;
import com.quarono.client.event.OnPayCompleteEvent;
import com.quarono.client.pay.bean.PayResult;
import com.quarono.client.pay.databinder.PayResultDataBinder;
import com.quarono.client.pay.view.PayResultViewDelegate;
import com.quarono.client.pay.view.PreSalePayResultViewDelegate;
import com.quarono.client.pay.view.SMTPPayResultViewDelegate;
import com.quarono.client.util.UmengUtils;

public class PayResultActivity extends BaseTitleDataBindingActivity<PayResultViewDelegate, PayResultDataBinder> {

    /**
     * Set only in initParms; getDelegateClass, doBusiness and finish all read it, so the bundle
     * must carry it under the intent data key before any of them run.
     */
    private PayResult payResult;

    @Override
    protected Class getDelegateClass() {
        Class clazz;
        // Switching on a null order type throws NullPointerException; "TOURISM", "PRODUCT" and any
        // unlisted type all get the plain PayResultViewDelegate.
        switch (payResult.getOrderType()) {
            case "PRESELL":
                clazz = PreSalePayResultViewDelegate.class;
                break;
            case "QUARONO_PASS":
                clazz = SMTPPayResultViewDelegate.class;
                break;
            case "TOURISM":
            case "PRODUCT":
            default:
                clazz = PayResultViewDelegate.class;

                break;
        }
        return clazz;
    }

    @Override
    public void initParms(Bundle parms) {
        payResult = (PayResult) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
    }

    @Override
    public void doBusiness(Context mContext) {
        notifyModelChanged(payResult);
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void finish() {
        UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_PAY_RETURN);
        // Posted on every finish, carrying whatever payResult initParms read, even if that was
        // null.
        Bus.getDefault().post(new OnPayCompleteEvent(payResult));
        super.finish();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public Class<PayResultDataBinder> getDataBinderClass() {
        return PayResultDataBinder.class;
    }
}
