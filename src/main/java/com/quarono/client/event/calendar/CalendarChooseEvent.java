package com.quarono.client.event.calendar;

import com.quarono.client.bean.PriceCalendarDay;

import java.util.Date;

/**
 * Posted when a day is picked on the bus calendar: the date, its price and stock, and the
 * enough-stock value the calendar gives for it.
 */
public class CalendarChooseEvent {

    private final Date date;
    private final PriceCalendarDay day;
    private final int enought;

    public CalendarChooseEvent(Date date, PriceCalendarDay day, int enought) {
        this.date = date;
        this.day = day;
        this.enought = enought;
    }

    public Date getDate() {
        return date;
    }

    public PriceCalendarDay getDay() {
        return day;
    }

    public int getEnought() {
        return enought;
    }
}
