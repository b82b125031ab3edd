package com.quarono.client.event;

import com.quarono.client.pay.bean.PayResult;

/**
 * Posted when a payment has finished, with its result.
 */
public class OnPayCompleteEvent {

    public final PayResult payResult;

    public OnPayCompleteEvent(PayResult payResult) {
        this.payResult = payResult;
    }
}
