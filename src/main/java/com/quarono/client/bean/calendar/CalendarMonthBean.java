package com.quarono.client.bean.calendar;

import com.quarono.client.bean.PriceCalendarDay;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One month of the bus calendar, with the price and stock of each day.
 */
public class CalendarMonthBean implements Serializable {

    private String month;
    private ArrayList<PriceCalendarDay> stocks;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public ArrayList<PriceCalendarDay> getStocks() {
        return stocks;
    }
}
