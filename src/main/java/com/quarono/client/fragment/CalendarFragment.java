package com.quarono.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drivingassisstantHouse.library.base.BaseFragmentV4;
import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.bean.calendar.CalendarMonthBean;
import com.quarono.client.bean.calendar.TourCalendarBean;
import com.quarono.client.calendar.DateDecorator;
import com.quarono.client.event.calendar.CalendarChooseEvent;
import com.quarono.client.widget.calendar.CalendarCellDecorator;
import com.quarono.client.widget.calendar.CalendarPickerView;
import com.quarono.client.widget.calendar.MonthCellDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One month page of the bus ticket calendar (BusCalendarActivity): page position shows the month
 * timesStockTypes[position] of the calendar (its "stocks" entries, or the "yyyy-MM" month when it
 * has none), with its days' prices. Only days with a price entry
 * can be picked (and none before today); a pick is posted as a {@link CalendarChooseEvent} with
 * the calendar's "enough" stock value. The calendar's default date is preselected on its page, and
 * when the ticket has a single departure time it is also posted, so the activity's bottom bar and
 * its chosen day agree.
 */
public class CalendarFragment extends BaseFragmentV4 implements CalendarPickerView.CellClickInterceptor,
        CalendarPickerView.DateSelectableFilter, CalendarPickerView.OnDateSelectedListener {

    private static final String KEY_POSITION = "com.quarono.client.KEY.KEY_CALENDAR_POSITION";
    private static final String KEY_DATA = "com.quarono.client.KEY_INTENT_DATA";
    private static final String KEY_MULTI_TIME = "com.quarono.client.KEY.KEY_CALENDAR_MULTI_TIME";
    private static final TimeZone SPECIAL_TIME_ZONE = TimeZone.getTimeZone("GMT+8");

    private CalendarPickerView calendarView;
    private int position;
    private TourCalendarBean calendarBean;
    private boolean isMultiTime;

    /**
     * @param position    the month index in the calendar's month list
     * @param bean        the loaded calendar
     * @param isMultiTime whether the ticket has more than one departure time; then the default date
     *                    is only marked, not posted
     */
    public static CalendarFragment newInstance(int position, TourCalendarBean bean, boolean isMultiTime) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        args.putSerializable(KEY_DATA, bean);
        args.putBoolean(KEY_MULTI_TIME, isMultiTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public View bindView() {
        calendarView = new CalendarPickerView(getActivity());
        return calendarView;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            position = parms.getInt(KEY_POSITION, 0);
            calendarBean = (TourCalendarBean) parms.getSerializable(KEY_DATA);
            isMultiTime = parms.getBoolean(KEY_MULTI_TIME, false);
        }
    }

    @Override
    public void initView(View view) {
        ArrayList<PriceCalendarDay> stocks = getMonthStocks();
        Calendar month = getMonth(stocks);
        Date first = month.getTime();
        month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date last = month.getTime();

        CalendarPickerView.FluentInitializer initializer = calendarView.init(first, last)
                .inMode(CalendarPickerView.SelectionMode.SINGLE);
        calendarView.flagCanChoosePriceDates(stocks);
        calendarView.setDecorators(Arrays.<CalendarCellDecorator>asList(new DateDecorator()));
        calendarView.setCellClickInterceptor(this);
        calendarView.setDateSelectableFilter(this);
        calendarView.setOnDateSelectedListener(this);
        selectDefaultDate(initializer);
        Bus.getDefault().register(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void onDestroyView() {
        Bus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private ArrayList<PriceCalendarDay> getMonthStocks() {
        ArrayList<PriceCalendarDay> stocks = new ArrayList<>();
        if (calendarBean != null && calendarBean.getTimesStockTypes() != null
                && position >= 0 && position < calendarBean.getTimesStockTypes().size()) {
            CalendarMonthBean monthBean = calendarBean.getTimesStockTypes().get(position);
            if (monthBean != null && monthBean.getStocks() != null) {
                stocks.addAll(monthBean.getStocks());
            }
        }
        return stocks;
    }

    /**
     * The first day of this page's month: the month of its first stock entry, or, without stock,
     * the month position months after the current one.
     */
    private Calendar getMonth(List<PriceCalendarDay> stocks) {
        Calendar month = Calendar.getInstance(SPECIAL_TIME_ZONE, Locale.CHINESE);
        Long firstDay = null;
        for (PriceCalendarDay day : stocks) {
            if (day.getDay() > 0 && (firstDay == null || day.getDay() < firstDay)) {
                firstDay = day.getDay();
            }
        }
        Date monthTitle = getMonthTitleDate();
        if (firstDay != null) {
            month.setTimeInMillis(firstDay * 1000L);
        } else if (monthTitle != null) {
            month.setTime(monthTitle);
        } else {
            month.add(Calendar.MONTH, position);
        }
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        return month;
    }

    /**
     * The month named by the page's month bean ("yyyy-MM"), or null.
     */
    private Date getMonthTitleDate() {
        if (calendarBean == null || calendarBean.getTimesStockTypes() == null
                || position < 0 || position >= calendarBean.getTimesStockTypes().size()) {
            return null;
        }
        CalendarMonthBean monthBean = calendarBean.getTimesStockTypes().get(position);
        if (monthBean == null || TextUtils.isEmpty(monthBean.getMonth())) {
            return null;
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM", Locale.CHINESE);
        format.setTimeZone(SPECIAL_TIME_ZONE);
        format.setLenient(false);
        try {
            return format.parse(monthBean.getMonth().trim());
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private void selectDefaultDate(CalendarPickerView.FluentInitializer initializer) {
        if (calendarBean == null || TextUtils.isEmpty(calendarBean.getDefaultSelectDate())) {
            return;
        }
        Date date = ToolDateTime.parseDate(calendarBean.getDefaultSelectDate(), "yyyy-MM-dd");
        if (date == null) {
            return;
        }
        MonthCellDescriptor cell = calendarView.getYestorayForHightLight(date);
        if (cell == null || !cell.isSelectable() || !(cell.getData() instanceof PriceCalendarDay)) {
            return;
        }
        initializer.withSelectedDate(cell.getDate());
        if (!isMultiTime) {
            Bus.getDefault().post(new CalendarChooseEvent(cell.getDate(), (PriceCalendarDay) cell.getData(),
                    calendarBean.getEnough()));
        }
    }

    /**
     * Only days with a price entry take a tap.
     */
    @Override
    public boolean onCellCanClicked(Date date, MonthCellDescriptor cell) {
        return cell != null && cell.getData() != null;
    }

    @Override
    public boolean isDateSelectable(Date date, MonthCellDescriptor cell) {
        if (cell == null || cell.getData() == null) {
            ToolToast.showShort(getActivity(), R.string.the_day_cannot_choose);
            return false;
        }
        return true;
    }

    @Override
    public void onDateSelected(Date date, MonthCellDescriptor cell) {
        if (cell.getData() instanceof PriceCalendarDay) {
            int enough = calendarBean == null ? 0 : calendarBean.getEnough();
            Bus.getDefault().post(new CalendarChooseEvent(date, (PriceCalendarDay) cell.getData(), enough));
        }
    }

    @Override
    public void onDateUnselected(Date date, MonthCellDescriptor cell) {
    }

    /**
     * A day picked on another month's page clears this page's selection, so one day is chosen in
     * all.
     */
    @BusReceiver
    public void onCalendarChooseEvent(CalendarChooseEvent event) {
        if (calendarView == null || event == null || event.getDate() == null) {
            return;
        }
        if (calendarView.getYestorayForHightLight(event.getDate()) == null) {
            calendarView.clearSelectedDates();
        }
    }
}
