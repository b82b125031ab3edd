/*
 * Checks that CouponImpl.getMatchestCoupon picks, for a price, the coupon that takes the most off.
 * It must leave out coupons that are unavailable, those whose threshold the price does not reach,
 * and TYPE_C coupons, and it must return null when none is left. Each case is built by coupon with
 * a ten-day expiry and an available or used status.
 */
package com.quarono.client.util;

import com.quarono.client.ui.usercenter.coupon.bean.Coupon;
import com.quarono.client.util.coupon.CouponImpl;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The coupon the booking screens pick for a price (CouponUtil goes through CouponImpl). */
public class CouponImplTest {

    /**
     * quota and threshold are passed as strings, the same as the bean stores them.
     */
    private static Coupon coupon(long id, String type, String quota, String threshold, boolean available) {
        Coupon c = new Coupon();
        c.setId(id);
        c.setType(type);
        c.setQuota(quota);
        c.setThreshold(threshold);
        c.setStatus(available ? Coupon.STATUS_AVAILABLE : Coupon.STATUS_USED);
        c.setExpireDays(10);
        return c;
    }

    @Test
    public void picksTheCouponThatTakesMostOffBelowThePrice() {
        Coupon small = coupon(1, Coupon.TYPE_A, "20", "0", true);
        Coupon big = coupon(2, Coupon.TYPE_A, "50", "0", true);
        // TYPE_A takes its quota off, so 50 beats 20 on a price of 100.
        assertEquals(2, new CouponImpl().getMatchestCoupon(100f, Arrays.asList(small, big)).getId());
    }

    @Test
    public void discountCouponCountsThePercentStillPaid() {
        // B 80 on 200 takes 40 off, more than A 30
        Coupon a = coupon(1, Coupon.TYPE_A, "30", "0", true);
        Coupon b = coupon(2, Coupon.TYPE_B, "80", "0", true);
        // A TYPE_A coupon of 30 takes only 30 off, so the discount coupon wins.
        assertEquals(2, new CouponImpl().getMatchestCoupon(200f, Arrays.asList(a, b)).getId());
    }

    @Test
    public void thresholdUnavailableAndTypeCCouponsAreLeftOut() {
        // A threshold of 200 is above the price of 100, so this coupon is left out even though 60
        // would beat 10.
        Coupon overThreshold = coupon(1, Coupon.TYPE_D, "60", "200", true);
        Coupon unavailable = coupon(2, Coupon.TYPE_A, "70", "0", false);
        Coupon typeC = coupon(3, Coupon.TYPE_C, "80", "0", true);
        Coupon usable = coupon(4, Coupon.TYPE_A, "10", "0", true);
        assertEquals(4, new CouponImpl().getMatchestCoupon(100f,
                Arrays.asList(overThreshold, unavailable, typeC, usable)).getId());
        // With only excluded coupons, or none at all, the result is null rather than a default.
        assertNull(new CouponImpl().getMatchestCoupon(100f, Arrays.asList(overThreshold, unavailable)));
        assertNull(new CouponImpl().getMatchestCoupon(100f, Collections.<Coupon>emptyList()));
    }
}
