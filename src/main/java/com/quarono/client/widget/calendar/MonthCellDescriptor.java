package com.quarono.client.widget.calendar;

import java.util.Date;

/**
 * One day cell of a month in {@link CalendarPickerView}: its date, whether it belongs to the month
 * shown, whether the user may pick it, its selection/range state and the data the caller attached
 * to it (a {@code PriceCalendarDay} for price calendars, or null when the day has no price).
 */
public class MonthCellDescriptor {

    /**
     * Where a cell sits in a range selection: FIRST is the check-in day, LAST the check-out day,
     * MIDDLE the days between; NONE for every other cell, including a single selected day.
     */
    public enum RangeState {
        NONE, FIRST, MIDDLE, LAST
    }

    private final Date date;
    private final int value;
    private final boolean isCurrentMonth;
    private boolean isSelectable;
    private boolean isSelected;
    private final boolean isToday;
    private RangeState rangeState;
    private Object data;

    MonthCellDescriptor(Date date, boolean currentMonth, boolean selectable, boolean selected,
                        boolean today, int value, RangeState rangeState) {
        this.date = date;
        this.isCurrentMonth = currentMonth;
        this.isSelectable = selectable;
        this.isSelected = selected;
        this.isToday = today;
        this.value = value;
        this.rangeState = rangeState;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Day of the month, 1 to 31.
     */
    public int getValue() {
        return value;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    /**
     * False for days before today, days outside the calendar's range and days of the neighbouring
     * months shown to fill the first and last weeks.
     */
    public boolean isSelectable() {
        return isSelectable;
    }

    void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isToday() {
        return isToday;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    void setRangeState(RangeState rangeState) {
        this.rangeState = rangeState;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MonthCellDescriptor{date=" + date + ", value=" + value + ", isCurrentMonth=" + isCurrentMonth
                + ", isSelected=" + isSelected + ", isToday=" + isToday + ", isSelectable=" + isSelectable
                + ", rangeState=" + rangeState + ", data=" + data + '}';
    }
}
