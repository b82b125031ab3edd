package com.quarono.client.event;

/**
 * Posted when a coupon tab has loaded: the tab's position and how many coupons it holds.
 */
public class OnCouponLoadEvent {

    private int position;
    private int couponNum;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }
}
