package com.quarono.client.event;

import com.quarono.client.ui.usercenter.coupon.bean.Coupon;

/**
 * Posted with the coupon chosen for an order (null for none).
 */
public class OnSelectCouponEvent {

    public final Coupon coupon;

    public OnSelectCouponEvent(Coupon coupon) {
        this.coupon = coupon;
    }
}
