package com.quarono.client.databind.smtp;

import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.bean.smtp.ChargeCalendar;
import com.quarono.client.databind.DataBinder;
import com.quarono.client.view.delegate.CalendarViewDelegate;

/**
 * Binds a charge calendar (pass card or presale) to a {@link CalendarViewDelegate}, and passes the
 * screen's calls through to the delegate.
 */
public class CalendarDataBinder implements DataBinder<CalendarViewDelegate, ChargeCalendar> {

    @Override
    public void viewBindModel(CalendarViewDelegate viewDelegate, ChargeCalendar data) {
        if (data != null) {
            viewDelegate.bindData(data);
        }
    }

    /**
     * The chosen day is read through {@link #getChooseData}, so nothing is copied back.
     */
    @Override
    public void modelBindView(CalendarViewDelegate viewDelegate, ChargeCalendar data) {
    }

    /**
     * Must run before the calendar data is bound: mode is single or range
     * (Constant.VALUE.CALENDAR_TYPE_*), productType picks the hotel rules.
     */
    public void setClandarMode(CalendarViewDelegate viewDelegate, int mode, int productType) {
        viewDelegate.setCalendarMode(mode, productType);
    }

    public void showError(CalendarViewDelegate viewDelegate) {
        viewDelegate.showError();
    }

    public void hideSth(CalendarViewDelegate viewDelegate) {
        viewDelegate.hideSth();
    }

    /**
     * @return the day the user chose, or null when none is chosen
     */
    public PriceCalendarDay getChooseData(CalendarViewDelegate viewDelegate) {
        return viewDelegate.getChooseData();
    }
}
