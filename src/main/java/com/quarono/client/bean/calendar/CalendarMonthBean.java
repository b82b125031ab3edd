package com.quarono.client.bean.calendar;

import java.io.Serializable;

/**
 * One month of the bus calendar.
 */
public class CalendarMonthBean implements Serializable {

    private String month;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
