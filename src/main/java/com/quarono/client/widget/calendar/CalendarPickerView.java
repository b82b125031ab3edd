package com.quarono.client.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarono.client.bean.PriceCalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A scrolling list of months (one list row per month) in which the user picks a day or a range of
 * days.
 * <ul>
 * <li>Days are midnights in the device's zone, the zone the app formats dates in, so the dates
 * handed out name the days tapped. A date given to the picker names a day: a midnight in the
 * device's zone its own day, any other instant (a GMT+8 midnight, as the app's price data and
 * "tomorrow" are, or now) its day in GMT+8. Decorators get each cell dated at the GMT+8 midnight
 * of its day.</li>
 * <li>A day can be picked only when it lies in the current month of its row, between the dates
 * given to {@link #init(Date, Date)} (both included) and not before today. A tap on such a day
 * is then passed to the {@link CellClickInterceptor} and the {@link DateSelectableFilter}; either
 * can refuse it.</li>
 * <li>{@link SelectionMode#SINGLE}: the tapped day replaces the selection.</li>
 * <li>{@link SelectionMode#RANGE}: the first tap picks the start (check-in). A later day then
 * ends the range (check-out); an earlier or equal day starts a new range. A range is valid only
 * when every night in it (start included, end excluded) carries price data; otherwise the
 * selection is cleared and the {@link InvalidRangeDateSelectedListener} is told. A complete
 * range is returned by {@link #getSelectedMonthCellDescriptor()} as [start, end];
 * {@link #getmTotalPrice()} is the sum of the nights' prices and {@link #getSmallStockDay()} the
 * night with the smallest stock.</li>
 * </ul>
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        /**
         * Only one day can be selected at a time.
         */
        SINGLE,
        /**
         * A start and an end day; the days between are highlighted.
         */
        RANGE
    }

    /**
     * Told after a tap changed the selection.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date, MonthCellDescriptor cell);

        void onDateUnselected(Date date, MonthCellDescriptor cell);
    }

    /**
     * Asked first about every tap on a pickable day; returning false drops the tap.
     */
    public interface CellClickInterceptor {
        boolean onCellCanClicked(Date date, MonthCellDescriptor cell);
    }

    /**
     * Asked whether a tapped day may be selected; returning false leaves the selection unchanged.
     */
    public interface DateSelectableFilter {
        boolean isDateSelectable(Date date, MonthCellDescriptor cell);
    }

    /**
     * Told when the end day chosen for a range makes a range with a night that has no price data.
     * The selection is empty when this is called.
     */
    public interface InvalidRangeDateSelectedListener {
        void inValidRangeDate(MonthCellDescriptor cell);
    }

    /**
     * Returned by {@link #init(Date, Date)} to finish the set-up.
     */
    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode == null ? SelectionMode.SINGLE : mode;
            clearSelectionState();
            updateTotals();
            adapter.notifyDataSetChanged();
            return this;
        }

        /**
         * Selects the day of date without asking the interceptor or the filter, and scrolls to its
         * month. A date that cannot be picked (outside the range, before today) is ignored.
         */
        public FluentInitializer withSelectedDate(Date date) {
            if (date != null) {
                MonthCellDescriptor cell = cellsByDay.get(dayKey(date));
                if (cell != null && cell.isSelectable()) {
                    selectCell(cell, false);
                    scrollToMonthOf(cell);
                }
            }
            return this;
        }
    }

    static final TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT+8");
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final MonthAdapter adapter = new MonthAdapter();
    private final List<MonthDescriptor> months = new ArrayList<>();
    /**
     * Current-month cells keyed by {@link #dayKey(Date)}.
     */
    private final Map<Integer, MonthCellDescriptor> cellsByDay = new HashMap<>();
    /**
     * The selected days in date order: one day, or the two ends of a range.
     */
    private final List<MonthCellDescriptor> selectedCells = new ArrayList<>();
    /**
     * Every cell drawn as part of the current range, ends included.
     */
    private final List<MonthCellDescriptor> rangeCells = new ArrayList<>();
    private final List<PriceCalendarDay> priceDays = new ArrayList<>();
    private final List<CalendarCellDecorator> decorators = new ArrayList<>();

    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private Calendar minCal;
    private Calendar maxCal;

    private OnDateSelectedListener dateListener;
    private CellClickInterceptor cellClickInterceptor;
    private DateSelectableFilter dateSelectableFilter;
    private InvalidRangeDateSelectedListener invalidRangeListener;

    private float mTotalPrice;
    private PriceCalendarDay smallStockDay;

    public CalendarPickerView(Context context) {
        super(context);
        setUp();
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public CalendarPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private void setUp() {
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setCacheColorHint(Color.TRANSPARENT);
        setSelector(android.R.color.transparent);
        setAdapter(adapter);
    }

    // ==============================================================================================
    //  Set-up
    // ==============================================================================================

    /**
     * Shows every month from the month of minDate to the month of maxDate. The days from minDate to
     * maxDate (both included, and not before today) can be picked. Any selection is cleared; price
     * data given to {@link #flagCanChoosePriceDates} stays and is put on the new cells.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        if (minDate == null || maxDate == null) {
            throw new IllegalArgumentException("minDate and maxDate must be non-null");
        }
        minCal = startOfDay(minDate);
        maxCal = startOfDay(maxDate);
        if (maxCal.before(minCal)) {
            maxCal = (Calendar) minCal.clone();
        }
        selectionMode = SelectionMode.SINGLE;
        selectedCells.clear();
        rangeCells.clear();
        months.clear();
        cellsByDay.clear();

        Calendar today = startOfDay(new Date());
        Calendar month = (Calendar) minCal.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar lastMonth = (Calendar) maxCal.clone();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        while (!month.after(lastMonth)) {
            months.add(buildMonth(month, today));
            month.add(Calendar.MONTH, 1);
        }
        applyPriceData();
        updateTotals();
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    private MonthDescriptor buildMonth(Calendar firstOfMonth, Calendar today) {
        SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
        MonthDescriptor monthDescriptor = new MonthDescriptor(titleFormat.format(firstOfMonth.getTime()));
        int month = firstOfMonth.get(Calendar.MONTH);
        int daysInMonth = firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int offset = firstOfMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int weeks = (offset + daysInMonth + 6) / 7;

        Calendar cal = (Calendar) firstOfMonth.clone();
        cal.add(Calendar.DATE, -offset);
        for (int w = 0; w < weeks; w++) {
            List<MonthCellDescriptor> week = new ArrayList<>();
            for (int d = 0; d < 7; d++) {
                Date date = cal.getTime();
                boolean currentMonth = cal.get(Calendar.MONTH) == month;
                boolean selectable = currentMonth && !cal.before(minCal) && !cal.after(maxCal) && !cal.before(today);
                boolean isToday = sameDay(cal, today);
                MonthCellDescriptor cell = new MonthCellDescriptor(date, currentMonth, selectable, false, isToday,
                        cal.get(Calendar.DAY_OF_MONTH), MonthCellDescriptor.RangeState.NONE);
                week.add(cell);
                if (currentMonth) {
                    cellsByDay.put(dayKey(date), cell);
                }
                cal.add(Calendar.DATE, 1);
            }
            monthDescriptor.weeks.add(week);
        }
        return monthDescriptor;
    }

    /**
     * Puts each price day on the cell of its day (its {@code day} is read as epoch seconds), so the
     * cell's data is that PriceCalendarDay; days without an entry get null. The list is kept and put
     * on the cells again by the next {@link #init(Date, Date)}.
     */
    public void flagCanChoosePriceDates(ArrayList<PriceCalendarDay> priceCalendarDays) {
        priceDays.clear();
        if (priceCalendarDays != null) {
            for (PriceCalendarDay day : priceCalendarDays) {
                if (day != null) {
                    priceDays.add(day);
                }
            }
        }
        applyPriceData();
        updateTotals();
        adapter.notifyDataSetChanged();
    }

    private void applyPriceData() {
        for (MonthCellDescriptor cell : cellsByDay.values()) {
            cell.setData(null);
        }
        for (PriceCalendarDay day : priceDays) {
            if (day.getDay() <= 0) {
                continue;
            }
            MonthCellDescriptor cell = cellsByDay.get(dayKey(new Date(day.getDay() * 1000L)));
            if (cell != null) {
                cell.setData(day);
            }
        }
    }

    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators.clear();
        if (decorators != null) {
            this.decorators.addAll(decorators);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    public void setCellClickInterceptor(CellClickInterceptor interceptor) {
        this.cellClickInterceptor = interceptor;
    }

    public void setDateSelectableFilter(DateSelectableFilter filter) {
        this.dateSelectableFilter = filter;
    }

    public void setInvalidRangeListener(InvalidRangeDateSelectedListener listener) {
        this.invalidRangeListener = listener;
    }

    // ==============================================================================================
    //  Selection
    // ==============================================================================================

    boolean onCellClicked(MonthCellDescriptor cell) {
        if (cell == null || !cell.isCurrentMonth() || !cell.isSelectable()) {
            return false;
        }
        Date date = cell.getDate();
        if (cellClickInterceptor != null && !cellClickInterceptor.onCellCanClicked(date, cell)) {
            return false;
        }
        if (dateSelectableFilter != null && !dateSelectableFilter.isDateSelectable(date, cell)) {
            return false;
        }
        return selectCell(cell, true);
    }

    private boolean selectCell(MonthCellDescriptor cell, boolean notify) {
        List<MonthCellDescriptor> dropped = new ArrayList<>(selectedCells);
        boolean selected;
        if (selectionMode == SelectionMode.RANGE && selectedCells.size() == 1
                && cell.getDate().after(selectedCells.get(0).getDate())) {
            MonthCellDescriptor start = selectedCells.get(0);
            if (!isRangeValid(start, cell)) {
                clearSelectionState();
                updateTotals();
                adapter.notifyDataSetChanged();
                if (notify && dateListener != null) {
                    dateListener.onDateUnselected(start.getDate(), start);
                }
                if (notify && invalidRangeListener != null) {
                    invalidRangeListener.inValidRangeDate(cell);
                }
                return false;
            }
            markRange(start, cell);
            dropped.clear();
            selected = true;
        } else {
            clearSelectionState();
            cell.setSelected(true);
            cell.setRangeState(selectionMode == SelectionMode.RANGE
                    ? MonthCellDescriptor.RangeState.FIRST : MonthCellDescriptor.RangeState.NONE);
            selectedCells.add(cell);
            rangeCells.add(cell);
            dropped.remove(cell);
            selected = true;
        }
        updateTotals();
        adapter.notifyDataSetChanged();
        if (notify && dateListener != null) {
            for (MonthCellDescriptor old : dropped) {
                dateListener.onDateUnselected(old.getDate(), old);
            }
            dateListener.onDateSelected(cell.getDate(), cell);
        }
        return selected;
    }

    /**
     * Every night from start (included) to end (excluded) must have price data.
     */
    private boolean isRangeValid(MonthCellDescriptor start, MonthCellDescriptor end) {
        for (MonthCellDescriptor night : cellsBetween(start, end, false)) {
            if (night == null || night.getData() == null) {
                return false;
            }
        }
        return true;
    }

    private void markRange(MonthCellDescriptor start, MonthCellDescriptor end) {
        start.setSelected(true);
        start.setRangeState(MonthCellDescriptor.RangeState.FIRST);
        end.setSelected(true);
        end.setRangeState(MonthCellDescriptor.RangeState.LAST);
        selectedCells.clear();
        selectedCells.add(start);
        selectedCells.add(end);
        rangeCells.clear();
        for (MonthCellDescriptor cell : cellsBetween(start, end, true)) {
            if (cell == null) {
                continue;
            }
            if (cell != start && cell != end) {
                cell.setSelected(true);
                cell.setRangeState(MonthCellDescriptor.RangeState.MIDDLE);
            }
            rangeCells.add(cell);
        }
    }

    /**
     * The cells from start to end, one per day; null for a day that has no cell.
     */
    private List<MonthCellDescriptor> cellsBetween(MonthCellDescriptor start, MonthCellDescriptor end, boolean includeEnd) {
        List<MonthCellDescriptor> result = new ArrayList<>();
        Calendar cal = startOfDay(start.getDate());
        Calendar last = startOfDay(end.getDate());
        while (cal.before(last) || (includeEnd && sameDay(cal, last))) {
            result.add(cellsByDay.get(dayKey(cal.getTime())));
            cal.add(Calendar.DATE, 1);
        }
        return result;
    }

    private void clearSelectionState() {
        for (MonthCellDescriptor cell : rangeCells) {
            cell.setSelected(false);
            cell.setRangeState(MonthCellDescriptor.RangeState.NONE);
        }
        for (MonthCellDescriptor cell : selectedCells) {
            cell.setSelected(false);
            cell.setRangeState(MonthCellDescriptor.RangeState.NONE);
        }
        rangeCells.clear();
        selectedCells.clear();
    }

    /**
     * Drops the selection without telling any listener.
     */
    public void clearSelectedDates() {
        clearSelectionState();
        updateTotals();
        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes the total price and the smallest-stock day of the nights selected: the selected
     * day in SINGLE mode; in RANGE mode the start alone, or every night of a complete range (end
     * excluded).
     */
    private void updateTotals() {
        mTotalPrice = 0f;
        smallStockDay = null;
        List<MonthCellDescriptor> nights = new ArrayList<>();
        if (selectedCells.size() == 1) {
            nights.add(selectedCells.get(0));
        } else if (selectedCells.size() > 1) {
            nights.addAll(cellsBetween(selectedCells.get(0), selectedCells.get(selectedCells.size() - 1), false));
        }
        for (MonthCellDescriptor night : nights) {
            if (night == null || !(night.getData() instanceof PriceCalendarDay)) {
                continue;
            }
            PriceCalendarDay day = (PriceCalendarDay) night.getData();
            mTotalPrice += parsePrice(day.getPrice());
            if (smallStockDay == null || day.getQuantityInt() < smallStockDay.getQuantityInt()) {
                smallStockDay = day;
            }
        }
    }

    private static float parsePrice(String price) {
        if (price == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(price.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    // ==============================================================================================
    //  Queries
    // ==============================================================================================

    /**
     * The selected days in date order: the one selected day, or a range's start and end. Never
     * null.
     */
    public List<MonthCellDescriptor> getSelectedMonthCellDescriptor() {
        return new ArrayList<>(selectedCells);
    }

    /**
     * The cell of the day of date in the months shown, or null when that day is not shown. Used to
     * look at the night before a check-out day.
     */
    public MonthCellDescriptor getYestorayForHightLight(Date date) {
        if (date == null) {
            return null;
        }
        return cellsByDay.get(dayKey(date));
    }

    /**
     * Sum of the prices of the selected nights (see {@link #updateTotals()}).
     */
    public float getmTotalPrice() {
        return mTotalPrice;
    }

    /**
     * The selected night with the smallest stock, or null when no selected night has data.
     */
    public PriceCalendarDay getSmallStockDay() {
        return smallStockDay;
    }

    // ==============================================================================================
    //  Helpers
    // ==============================================================================================

    private void scrollToMonthOf(MonthCellDescriptor cell) {
        for (int i = 0; i < months.size(); i++) {
            for (List<MonthCellDescriptor> week : months.get(i).weeks) {
                if (week.contains(cell)) {
                    setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * The midnight in the device's zone of the day date names (see the class comment).
     */
    static Calendar startOfDay(Date date) {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (cal.getTimeInMillis() != date.getTime()) {
            Calendar gmt8 = Calendar.getInstance(TIME_ZONE, Locale.CHINA);
            gmt8.setTime(date);
            cal.set(gmt8.get(Calendar.YEAR), gmt8.get(Calendar.MONTH), gmt8.get(Calendar.DAY_OF_MONTH));
        }
        return cal;
    }

    static int dayKey(Date date) {
        Calendar cal = startOfDay(date);
        return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The cell as decorators get it: dated at the GMT+8 midnight of its day, the zone DateDecorator
     * names today and the next days in.
     */
    private static MonthCellDescriptor forDecorators(MonthCellDescriptor cell) {
        Calendar day = startOfDay(cell.getDate());
        Calendar gmt8 = Calendar.getInstance(TIME_ZONE, Locale.CHINA);
        gmt8.clear();
        gmt8.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        MonthCellDescriptor copy = new MonthCellDescriptor(gmt8.getTime(), cell.isCurrentMonth(), cell.isSelectable(),
                cell.isSelected(), cell.isToday(), cell.getValue(), cell.getRangeState());
        copy.setData(cell.getData());
        return copy;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static class MonthDescriptor {
        final String title;
        final List<List<MonthCellDescriptor>> weeks = new ArrayList<>();

        MonthDescriptor(String title) {
            this.title = title;
        }
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthView monthView = convertView instanceof MonthView ? (MonthView) convertView : new MonthView(getContext());
            monthView.bind(months.get(position));
            return monthView;
        }
    }

    /**
     * One month: its title, the week-day header and one row per week.
     */
    private class MonthView extends LinearLayout {
        private final TextView title;
        private final LinearLayout grid;

        MonthView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setBackgroundColor(Color.WHITE);

            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setTextColor(CalendarCellViewRentange.COLOR_TEXT);
            title.setPadding(0, dp(10), 0, dp(10));
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            LinearLayout header = new LinearLayout(context);
            header.setOrientation(HORIZONTAL);
            for (int i = 0; i < WEEK_DAYS.length; i++) {
                TextView weekDay = new TextView(context);
                weekDay.setGravity(Gravity.CENTER);
                weekDay.setText(WEEK_DAYS[i]);
                weekDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                boolean weekend = i == 0 || i == WEEK_DAYS.length - 1;
                weekDay.setTextColor(weekend ? CalendarCellViewRentange.COLOR_SELECTED_BG : CalendarCellViewRentange.COLOR_TEXT);
                header.addView(weekDay, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            header.setPadding(0, 0, 0, dp(6));
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            grid = new LinearLayout(context);
            grid.setOrientation(VERTICAL);
            addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void bind(MonthDescriptor month) {
            title.setText(month.title);
            grid.removeAllViews();
            for (List<MonthCellDescriptor> week : month.weeks) {
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                for (final MonthCellDescriptor cell : week) {
                    CalendarCellViewRentange cellView = new CalendarCellViewRentange(getContext());
                    cellView.bind(cell);
                    if (cell.isCurrentMonth()) {
                        for (CalendarCellDecorator decorator : decorators) {
                            decorator.decorate(cellView, forDecorators(cell));
                        }
                        cellView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onCellClicked(cell);
                            }
                        });
                    }
                    row.addView(cellView, new LayoutParams(0, dp(52), 1f));
                }
                grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
