/*
 * Maps product kinds to a numeric code and a text code, and looks up a constant from either one.
 * Both lookups scan the constants in declaration order and fall back to TYPE_UNKNOWN when nothing
 * matches.
 */
package com.quarono.client.bean;

import android.text.TextUtils;

public enum ProductType {
    TYPE_ON_THE_ROAD(-1, "ONTHEROAD"),
    TYPE_UNKNOWN(0, "UNKNOWN"),
    TYPE_TOUR(5, "BUS"),
    TYPE_TOUR_PACKAGE(6, "TOURISM_PACKAGE"),
    /**
     * Declaration order differs from numeric order (3 comes before 1), so ordinal() does not equal
     * getmValue().
     */
    TYPE_FOOD(3, "CATERING"),
    TYPE_HOTEL(1, "HOTEL"),
    TYPE_SPORT(2, "TICKET"),
    TYPE_ACTIVITY(4, "ACTIVITY"),
    TYPE_RENDEZVOUS(7, "RENDEZVOUS"),
    TYPE_SOUVENIR(8, "GIFT"),
    TYPE_SHUTTLE(9, "SHUTTLE_BUS"),
    TYPE_PRE_SALE(12, "PRESELL"),
    TYPE_CROWD_FUNDING(11, "CROWD_FUNDING"),
    TYPE_SIMPLE_TOUR_PASS(10, "QUARONO_PASS");
    int mValue;
    String mValueStr;

    private ProductType(int value, String valueStr) {
        mValue = value;
        mValueStr = valueStr;
    }

    public int getmValue() {
        return mValue;
    }

    public String getmValueStr() {
        return mValueStr;
    }

    /**
     * This overloads the built-in valueOf(String) rather than replacing it. For example,
     * valueOf(13) matches no code and returns TYPE_UNKNOWN, and valueOf(0) also returns
     * TYPE_UNKNOWN.
     */
    public static ProductType valueOf(final int value) {
        for (ProductType type : values()) {
            if (type.getmValue() == value) {
                return type;
            }
        }
        return TYPE_UNKNOWN;
    }

    /**
     * TextUtils.equals accepts null, so a null argument matches no constant and returns
     * TYPE_UNKNOWN. The match is case-sensitive: "bus" gives TYPE_UNKNOWN, while "BUS" gives
     * TYPE_TOUR.
     */
    public static ProductType valueOfStr(String valueStr) {
        for (ProductType type : values()) {
            if (TextUtils.equals(type.getmValueStr(), valueStr)) {
                return type;
            }
        }
        return TYPE_UNKNOWN;
    }
}
