/*
 * Fills each calendar cell's day label and price text. "Today" is fixed as midnight in GMT+8 when
 * the decorator is built. Each cell's date is then compared against it to show relative-day
 * labels. A range state of first or last replaces the label with check-in or check-out text. The
 * price text depends on the decorator type.
 */
package com.quarono.client.calendar;

import android.text.TextUtils;

import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.widget.calendar.CalendarCellDecorator;
import com.quarono.client.widget.calendar.CalendarCellViewRentange;
import com.quarono.client.widget.calendar.MonthCellDescriptor;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * @Description : 日期装饰器
 */
public class DateDecorator implements CalendarCellDecorator {
    public static int TYPE_NORMAL = 0;
    public static int TYPE_SMTP = 1;
    public static int TYPE_SPLICE = 2;
    public static int TYPE_PRESELL = 3;
    private Calendar mCanlendar;
    /**
     * Both the "today" calendar and the per-cell calendars use GMT+8, so day-of-month and midnight
     * comparisons agree.
     */
    private TimeZone speicalTimeZone = TimeZone.getTimeZone("GMT+8");
    private int mType = 0;

    public DateDecorator() {
        initDate();
    }

    public DateDecorator(int type) {
        initDate();
        mType = type;
    }

    /**
     * Runs once per constructor, so "today" stays the day on which the decorator was created.
     */
    private void initDate() {
        mCanlendar = Calendar.getInstance(speicalTimeZone, Locale.CHINA);
        mCanlendar.set(Calendar.HOUR_OF_DAY, 0);
        mCanlendar.set(Calendar.MINUTE, 0);
        mCanlendar.set(Calendar.SECOND, 0);
        mCanlendar.set(Calendar.MILLISECOND, 0);
    }

    private Calendar getOneCanlendar(Date date) {
        Calendar canlendar = Calendar.getInstance(speicalTimeZone, Locale.CHINESE);
        canlendar.setTime(date);
        return canlendar;
    }

    @Override
    public void decorate(CalendarCellViewRentange cellView, MonthCellDescriptor cell) {
        Date date = cell.getDate();
        PriceCalendarDay astock = (PriceCalendarDay) cell.getData();

        String dayText = Integer.toString(getOneCanlendar(date).get(Calendar.DAY_OF_MONTH));
        // The comparison uses whole seconds, so a label applies only when the cell date is exactly
        // that midnight. With today at T seconds, T+86400 gives the tomorrow label and T+172800
        // gives the day-after label.
        if (date.getTime() / 1000 == mCanlendar.getTime().getTime() / 1000) {
            dayText = "今天";
        } else if (date.getTime() / 1000 == mCanlendar.getTime().getTime() / 1000 + 60 * 60 * 24l) {
            dayText = "明天";
        } else if (date.getTime() / 1000 == mCanlendar.getTime().getTime() / 1000 + 60 * 60 * 24 * 2l) {
            dayText = "后天";
        }


        // This check runs after the relative labels, so range endpoints take priority over today,
        // tomorrow or the day after.
        if (cellView.getRangeState() == MonthCellDescriptor.RangeState.FIRST) {
            dayText = "入住";
        } else if (cellView.getRangeState() == MonthCellDescriptor.RangeState.LAST) {
            dayText = "离店";
        }

        cellView.getDayTview().setText(dayText);
        // 设置价格属性
        if (astock != null) {
            String priceStr = astock.getPrice();
            if (!TextUtils.isEmpty(priceStr)) {
                // The SMTP, splice and presell types show the price text unchanged. Every other
                // type value, including TYPE_NORMAL, gets a yuan sign prefix.
                if (mType == TYPE_SMTP) {
                    cellView.getPriceTextView().setText(priceStr);
                } else if (mType == TYPE_SPLICE) {
                    cellView.getPriceTextView().setText(priceStr);
                } else if (mType == TYPE_PRESELL) {
                    cellView.getPriceTextView().setText(priceStr);
                } else {
                    cellView.getPriceTextView().setText("￥" + priceStr);
                }
            } else {
                // An empty price string and missing cell data both show a dash.
                cellView.getPriceTextView().setText("—");
            }
        } else {
            cellView.getPriceTextView().setText("—");
        }
    }
}
