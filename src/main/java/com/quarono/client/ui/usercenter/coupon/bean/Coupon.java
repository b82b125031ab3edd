/*
 * Holds one coupon's data as a serializable bean, along with the string codes for status and type
 * that the coupon screens switch on. Several getters turn null into "" or "0", so the screens can
 * display or parse the values without null checks. compareTo sorts coupons first by type code and
 * then, within a type, by quota, threshold (type D only), expireDays and id. It parses quota and
 * threshold as floats.
 */
package com.quarono.client.ui.usercenter.coupon.bean;

import java.io.Serializable;

public class Coupon implements Serializable, Comparable<Coupon> {
    /**
     * 未使用
     */
    public static final String STATUS_UN_USED = "unUsed";
    /**
     * 已使用
     */
    public static final String STATUS_USED = "used";
    /**
     * 过期
     */
    public static final String STATUS_OVER_DUE = "overdue";
    /**
     * 可用
     */
    public static final String STATUS_AVAILABLE = "available";
    /**
     * 其他
     */
    public static final String STATUS_OTHERS = "others";

    /**
     * 满减优惠券
     */
    public static final String TYPE_A = "A";
    /**
     * 折扣优惠券
     */
    public static final String TYPE_B = "B";
    /**
     * 抵用值
     */
    public static final String TYPE_C = "C";
    /**
     * 特殊满减，有使用门槛
     */
    public static final String TYPE_D = "D";
    /**
     * 是否可用
     */
    private boolean available;
    /**
     * 优惠券编号
     */
    private String couponNo;
    /**
     * 优惠券名称
     */
    private String couponName;
    /**
     * 金额/折扣
     */
    private String quota = "0";
    /**
     * 单位
     */
    private String unit;
    /**
     * 类型
     */
    private String type;
    /**
     * 优惠券类型
     */
    private String typeName;
    /**
     * 开始日期
     */
    private String startTime;
    /**
     * 有效期
     */
    private String expireTime;
    /**
     * 状态 available:可用 used:已使用 overdue:过期
     */
    private String status;
    /**
     * 是否选中
     */
    private boolean isChecked;
    /**
     * 状态描述
     */
    private String statusDesc;
    /**
     * 优惠券使用门槛
     */
    private String threshold = "0";
    /**
     * Text the detail screen shows in its coupon type label. It defaults to "" rather than null.
     */
    private String thresholdDesc = "";
    /**
     * 优惠券使用说明
     */
    private String userNote;
    /**
     * app跳转url
     */
    private String appUrl;
    /**
     * 距离过期的时间单位天
     */
    private int expireDays;

    /**
     * Last tiebreaker in compareTo. It stays 0 unless set.
     */
    private long id = 0;

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public String getCouponName() {
        return couponName == null ? "" : couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * Falling back to "0" gives compareTo's Float.parseFloat a number when quota was set to null.
     * A non-numeric quota still makes parseFloat throw NumberFormatException.
     */
    public String getQuota() {
        return quota == null ? "0" : quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName == null ? "" : typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getExpireTime() {
        return expireTime == null ? "" : expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    /**
     * Returns true when status is "available" and also stores true in the flag. Otherwise it
     * returns whatever setIsAvailable last stored, false by default.
     */
    public boolean isAvailable() {
        if (status.equals(STATUS_AVAILABLE)) {
            available = true;
        }
        return available;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.available = isAvailable;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * Same "0" fallback as getQuota. Only compareTo parses this value, and only for two type D
     * coupons with equal quota.
     */
    public String getThreshold() {
        return threshold == null ? "0" : threshold;
    }

    public String getThresholdDesc() {
        return thresholdDesc;
    }

    public void setThresholdDesc(String thresholdDesc) {
        this.thresholdDesc = thresholdDesc;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int compareTo(Coupon another) {
        boolean greaterCurrent = true;
        boolean equaleCurrent = false;
        float anotherMoney = Float.parseFloat(another.getQuota());
        float currentMoney = Float.parseFloat(getQuota());
        // Coupons of different types are ordered by their type.
        if (!another.getType().equals(getType())) {
            return getType().compareTo(another.getType());
        }
        // Types A and D sort by quota in descending order. For example, comparing a 30 coupon to a
        // 50 one gives 1, so the 50 coupon comes first. A smaller "another" quota skips every
        // branch below and reaches -1.
        if (another.getType().equals(TYPE_A) ||
                another.getType().equals(TYPE_D)) {
            if (anotherMoney > currentMoney) {
                return 1;
            }

            if (anotherMoney == currentMoney) {
                // With equal quota, type D sorts by threshold in ascending order. Equal thresholds
                // fall through to expireDays in descending order, then id in descending order.
                if (another.getType().equals(TYPE_D)) {

                    float anotherticketMoney = Float.parseFloat(another.getThreshold());
                    float currentticketMoney = Float.parseFloat(getThreshold());
                    if (anotherticketMoney == currentticketMoney) {
                        if (another.getExpireDays() > getExpireDays()) {
                            return 1;
                        }
                        if (another.getExpireDays() == getExpireDays()) {
                            if (another.getId() > getId()) {
                                return 1;
                            }
                            equaleCurrent = another.getId() == getId();
                        }
                    } else if (anotherticketMoney > currentticketMoney) {
                        // greaterCurrent is never reassigned, so this always returns -1. The
                        // coupon with the lower threshold sorts first.
                        return greaterCurrent ? -1 : 1;
                    } else {
                        return 1;
                    }
                } else {
                    // Type A with equal quota goes straight to expireDays, where more days left
                    // sorts first. It then compares id, where the higher id sorts first.
                    if (another.getExpireDays() > getExpireDays()) {
                        return 1;
                    }
                    if (another.getExpireDays() == getExpireDays()) {
                        if (another.getId() > getId()) {
                            return 1;
                        }
                        equaleCurrent = another.getId() == getId();
                    }
                }

            }
            // equaleCurrent is set only when quota, expireDays and id (and threshold for D) all
            // match, so only such coupons of types A and D yield 0.
            return equaleCurrent ? 0 : -1;
        }

        // Type B sorts by quota in ascending order, the reverse of A and D. For example, comparing
        // 8 to 9 gives -1, so 8 comes first. Equal quotas break ties by expireDays and then id,
        // both in descending order.
        if (another.getType().equals(TYPE_B)) {
            if (anotherMoney > currentMoney) {
                return -1;
            }
            if (anotherMoney == currentMoney) {
                if (another.getExpireDays() > getExpireDays()) {
                    return 1;
                }
                if (another.getExpireDays() == getExpireDays()) {
                    if (another.getId() > getId()) {
                        return 1;
                    }
                    if (another.getId() == getId()) {
                        return 0;
                    }
                }
                return -1;
            }
            return 1;
        }


        // Type C, and any other shared type, returns 0 whatever the quota or dates, so a sort
        // keeps such coupons in their input order.
        return 0;
    }
}
