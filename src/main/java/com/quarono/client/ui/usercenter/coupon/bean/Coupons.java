/*
 * Serializable wrapper around the coupon list under the key result; the list may be null when
 * unset.
 */
package com.quarono.client.ui.usercenter.coupon.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's coupons.
 */
public class Coupons implements Serializable {

    private ArrayList<Coupon> result;

    public ArrayList<Coupon> getResult() {
        return result;
    }

    public void setResult(ArrayList<Coupon> result) {
        this.result = result;
    }
}
