/*
 * Contract for choosing one coupon from a list for a given price.
 */
package com.quarono.client.inter.coupon;

import com.quarono.client.ui.usercenter.coupon.bean.Coupon;

import java.util.List;

/**
 * 优惠劵接口
 */
public interface CouponInterface {
    Coupon getMatchestCoupon(float price, List<Coupon> couponList);
}
