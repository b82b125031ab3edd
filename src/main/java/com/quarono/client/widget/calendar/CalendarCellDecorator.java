package com.quarono.client.widget.calendar;

/**
 * Customises a day cell after {@link CalendarPickerView} has drawn its default state, e.g. to
 * write relative day names or the day's price.
 */
public interface CalendarCellDecorator {

    void decorate(CalendarCellViewRentange cellView, MonthCellDescriptor cell);
}
