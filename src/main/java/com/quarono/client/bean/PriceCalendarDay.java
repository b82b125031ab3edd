/*
 * One day of a price calendar. It holds a day in epoch seconds with an optional end day, quantity
 * and price strings, a retail display price, coupons, per-day sub-stocks and two flags. The
 * assistant flag is stored as an int and read as a boolean. Several getters derive their result
 * instead of returning a field: quantity parsing, date conversion and coupon availability.
 */
package com.quarono.client.bean;

import android.text.TextUtils;

import com.quarono.client.bean.price.SingularPriceStock;
import com.quarono.client.ui.usercenter.coupon.bean.Coupon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 价格日历中每一个日期所对应的参数
 */
public class PriceCalendarDay implements Serializable {

    /**
     * Seconds since the epoch; toDate multiplies by 1000 to get milliseconds.
     */
    private long day;
    private String quantity;
    private String price;
    private long endDay;
    private boolean isAvaliableCoupon;

    //日历的情况下呈现的价格
    private String retail;

    private int needAssistant = 0;

    private List<Coupon> coupons=new ArrayList<>();

    /**
     * 是否需要单独发车
     */
    private boolean isNeedSingleHourse = false;
    private List<SingularPriceStock> elements;

    /**
     * Only the value 1 reads as true. A value of 2 stored through setNeedAssistantValue reads as
     * false.
     */
    public boolean getNeedAssistant() {
        return needAssistant == 1;
    }

    public void setNeedAssistant(boolean needAssistant) {
        if (needAssistant) {
            this.needAssistant = 1;
        } else {
            this.needAssistant = 0;
        }
    }

    public void setNeedAssistantValue(int needAssistant) {
        this.needAssistant = needAssistant;
    }

    public long getEndDay() {
        return endDay;
    }

    public void setEndDay(long endDay) {
        this.endDay = endDay;
    }

    public PriceCalendarDay() {
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getDay() {
        return day;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * Null, empty or unparsable text yields 0. "12" gives 12, while "abc" or "99999999999", which
     * overflows int, throws and is caught, giving 0.
     */
    public int getQuantityInt() {
        int result = 0;
        if (!TextUtils.isEmpty(quantity)) {
            try {
                result = Integer.parseInt(quantity);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the current time for day 0 or below.
     */
    public Date toDate() {
        if (day > 0) {
            return new Date(day * 1000);
        }
        return new Date();
    }

    /**
     * Recomputed from coupons on every call, so it is true only while the list is non-null and
     * non-empty; setCoupons(null) makes it false.
     */
    public boolean isAvaliableCoupon() {
        if (coupons != null && coupons.size() > 0) {
            isAvaliableCoupon = true;
        }else {
            isAvaliableCoupon = false;
        }
        return isAvaliableCoupon;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public String getRetail() {
        return retail;
    }

    public void setRetail(String retail) {
        this.retail = retail;
    }

    public List<SingularPriceStock> getElements() {
        return elements;
    }

    public void setElements(List<SingularPriceStock> elements) {
        this.elements = elements;
    }

    public boolean isNeedSingleHourse() {
        return isNeedSingleHourse;
    }

    public void setNeedSingleHourse(boolean needSingleHourse) {
        isNeedSingleHourse = needSingleHourse;
    }
}
