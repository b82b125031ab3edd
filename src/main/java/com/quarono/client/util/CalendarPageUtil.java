/*
 * Helpers for the price calendar screen: round a float, clear a Calendar to midnight, match a
 * price entry to a Date, compute tomorrow and build month titles. getTomorrow and getMonthTitle
 * both start from cleanCalendar, so their results are at midnight in the given time zone.
 * getPriceCalendarByDate uses exact equality, so it depends on dates normalized the same way.
 * doAddview is an instance method that docks a footer at the bottom of the calendar and pads the
 * list to match.
 */
package com.quarono.client.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quarono.client.R;
import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.widget.calendar.CalendarPickerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarPageUtil {

    private void doAddview(Context context, CalendarPickerView calendarView, ViewGroup calendarRootLayout) {

        View footer = LayoutInflater.from(context).inflate(R.layout.layout_canlendar_choose, null, false);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not dp.
        p.setMargins(40, 40, 40, 40);
        p.gravity = Gravity.BOTTOM;
        calendarRootLayout.addView(footer, p);
        //footer.getWidth()在后期才有效，故手动计算
        calendarRootLayout.measure(0, 0);
        View mHeaderPlaceholder = new View(context);
        mHeaderPlaceholder.setLayoutParams(new ViewGroup.LayoutParams(footer.getMeasuredWidth(), footer.getMeasuredHeight()));
        //与底部布局同大小的占位视图，避免列表末尾被遮挡
        calendarView.addFooterView(mHeaderPlaceholder);

    }

    //小数位保留问题
    public static float leaveDecimal(float value, int bit) {
        // new BigDecimal(float) keeps the float's exact binary value. For example 2.675f is really
        // 2.67499995..., so rounding to 2 places with HALF_UP gives 2.67, not 2.68.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(bit, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * 时间清理
     */
    public static Calendar cleanCalendar(Calendar calendar, boolean iSCleanDay) {
        // Changes the given Calendar in place and returns the same instance.
        if (iSCleanDay)
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    //按日期查找对应的PriceCalendarDay
    public static PriceCalendarDay getPriceCalendarByDate(Date date, List<PriceCalendarDay> datas) {
        if (datas != null && datas.size() > 0) {
            for (PriceCalendarDay temp : datas) {
                // getDay is in seconds. Multiplying by 1000L in long arithmetic turns 86400 into
                // 86400000 ms without int overflow. The match is exact, so date must carry the
                // same time of day, usually midnight.
                if (temp.getDay() * 1000L == date.getTime()) {
                    return temp;
                }
            }
            return null;
        }
        return null;
    }

    //获取明天时间
    public static Date getTomorrow(TimeZone specialTimeZone) {
        // add(DATE, 1) rolls over month and year, so the last day of a month gives the 1st of the
        // next.
        Calendar nextYear = Calendar.getInstance(specialTimeZone, Locale.CHINESE);
        cleanCalendar(nextYear, false);
        nextYear.add(Calendar.DATE, 1);
        return nextYear.getTime();
    }

    //获取标题（月份）
    public static List<String> getMonthTitle(Context context, TimeZone specialTimeZone) {
        // Only the time is cleared, not the day. Adding a month from the 31st clamps to the last
        // day of the shorter month, but only the month is formatted. The list always has three
        // titles: this month and the next two.
        Calendar nextYear = Calendar.getInstance(specialTimeZone, Locale.CHINESE);
        cleanCalendar(nextYear, false);
        final SimpleDateFormat monthNameFormat = new SimpleDateFormat(context.getString(R.string.month_only_format),
                Locale.CHINESE);
        List<String> result = new ArrayList<>();
        String currentMonth = monthNameFormat.format(nextYear.getTime());
        result.add(currentMonth);

        nextYear.add(Calendar.MONTH, 1);
        String Month1 = monthNameFormat.format(nextYear.getTime());
        result.add(Month1);

        nextYear.add(Calendar.MONTH, 1);
        String Month2 = monthNameFormat.format(nextYear.getTime());
        result.add(Month2);

        return result;
    }
}
