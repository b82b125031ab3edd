/*
 * Drives a price-calendar screen where the user picks a travel date, or a date range for hotels.
 * setCalendarMode stores mode and product type before initWidget reads the type for the title and
 * analytics event. bindData then initialises the picker over the server's start and end dates,
 * marks dates with stock, and preselects tomorrow when it is priced. Taps go through two hooks on
 * the picker. isDateSelectable rejects undated cells with a toast, and onCellCanClicked records
 * the chosen day and shows its price and stock. showError and hideSth switch an error overlay in
 * and out.
 */
package com.quarono.client.view.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.quarono.client.R;
import com.quarono.client.bean.PriceCalendar;
import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.smtp.ChargeCalendar;
import com.quarono.client.calendar.DateDecorator;
import com.quarono.client.config.Constant;
import com.quarono.client.util.CalendarPageUtil;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.view.BaseTitleViewDelegate;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.client.widget.calendar.CalendarCellDecorator;
import com.quarono.client.widget.calendar.CalendarPickerView;
import com.quarono.client.widget.calendar.MonthCellDescriptor;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarViewDelegate extends BaseTitleViewDelegate
        implements CalendarPickerView.CellClickInterceptor, CalendarPickerView.DateSelectableFilter {
    @Bind(R.id.calendar_view)
    CalendarPickerView calendarView;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.bt_dbt_ok)
    Button btDbtOk;
    @Bind(R.id.choose_layout)
    LinearLayout chooseLayout;
    @Bind(R.id.layout_cost)
    LinearLayout costInfoLayout;
    @Bind(R.id.errorStateImageView)
    ImageView errorStateImageView;
    @Bind(R.id.errorStateTitleTextView)
    TextView errorStateTitleTextView;
    @Bind(R.id.errorStateContentTextView)
    TextView errorStateContentTextView;
    @Bind(R.id.errorStateButton)
    Button errorStateButton;
    @Bind(R.id.errorViewRelativeLayout)
    LinearLayout errorViewRelativeLayout;
    @Bind(R.id.errorStateRelativeLayout)
    RelativeLayout errorlayout;
    @Bind(R.id.calendar_root_layout)
    FrameLayout calendarRootLayout;

    /**
     * Last day picked by a click or by the tomorrow preselection; it stays null until then and is
     * returned by both getChooseSingleDay and getChooseData.
     */
    private PriceCalendarDay chooseSingleDay;

    private Date mStartDate;

    /**
     * Set in bindData; changeStatus reads its enough threshold, so a day can only be shown after
     * bindData.
     */
    private ChargeCalendar mChargeCalendar;

    BaseIconStyleTitle mTitle;

    //日历选择，单日期还是日期区间
    private int mMode;
    /**
     * Defaults to 0 and is compared against ProductType values; setCalendarMode must run before
     * initWidget for initSth to see the real type.
     */
    private int mProductType = 0;
    /**
     * Fixed GMT+8 zone, so the computed "tomorrow" does not depend on the device's zone.
     */
    private TimeZone speicalTimeZone = TimeZone.getTimeZone("GMT+8");
    /**
     * Stays false until bindData, so onCellCanClicked refuses every tap while data is still
     * loading.
     */
    private boolean isCalendarCanChoose = false;

    @Override
    public void initWidget() {
        super.initWidget();
        initSth();
        hideSth();
        // Placeholder label until a day is chosen; changeStatus replaces it with the same prefix
        // followed by the day's price.
        tvPrice.setText("简途通0天");
        // The hosting activity must implement View.OnClickListener, or this cast throws
        // ClassCastException.
        setOnClickListener((View.OnClickListener) getActivity(), R.id.bt_dbt_ok);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_calendar_price;
    }

    @Override
    protected View createHeader() {
        mTitle = new BaseIconStyleTitle(getActivity(), "", "选择乘车日期", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        mTitle.setNavigationBackListener(getActivity());
        return mTitle;
    }

    public PriceCalendarDay getChooseSingleDay() {
        return chooseSingleDay;
    }

    public PriceCalendar getTotalCalendarData() {
        return mChargeCalendar;
    }

    private void initSth() {
        // Only the tour and tour-package types log an analytics event and change the title; the
        // other types keep the header from createHeader.
        if (mProductType == ProductType.TYPE_TOUR.getmValue() || mProductType == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
            UmengUtils.event(getActivity(), mProductType == ProductType.TYPE_TOUR.getmValue() ?
                    UmengUtils.CLICK_EVENT.EVENT_CALENDAR_BUS : UmengUtils.CLICK_EVENT.EVENT_CALENDAR_PACKAGE);
            mTitle.setTitleText(R.string.choose_by_bus);
        }
    }

    /**
     * Order matters: the picker is initialised first, then the stocks are flagged and the hooks
     * installed, and finally tomorrow is preselected through the same fluent initializer.
     */
    public void bindData(ChargeCalendar totalCalendarBean) {
        this.mChargeCalendar = totalCalendarBean;
        isCalendarCanChoose = true;
        String startDate = mChargeCalendar.getStartDate();
        String endDate = mChargeCalendar.getEndDate();
        CalendarPickerView.FluentInitializer fluentInitializer = doInitMonth(startDate, endDate, mMode);
        chooseLayout.setVisibility(View.VISIBLE);
        initCalendar(mChargeCalendar, startDate, endDate);
        chooseTomorrow(fluentInitializer, mChargeCalendar.getStocks());
    }

    /**
     * Marks the dates that have stock, installs the single decorator list, and registers this
     * delegate as both the click interceptor and the selectability filter.
     */
    public void initCalendar(PriceCalendar priceCalendar, String indexDate, String lastDate) {
        calendarView.flagCanChoosePriceDates(priceCalendar.getStocks());
        calendarView.setDecorators(Arrays.asList((CalendarCellDecorator) new DateDecorator(DateDecorator.TYPE_SMTP)));
        calendarView.setCellClickInterceptor(this);
        calendarView.setDateSelectableFilter(this);
        calendarView.setVisibility(View.VISIBLE);
    }

    /**
     * The calendar is built in GMT+8 before a day is added. For example, 18:00 UTC on the 5th is
     * already 02:00 on the 6th in GMT+8, so tomorrow becomes the 7th.
     */
    private void chooseTomorrow(CalendarPickerView.FluentInitializer fluentInitializer, List<PriceCalendarDay> priceCalendarDays) {
        Calendar tomorrowCalendar = Calendar.getInstance(speicalTimeZone, Locale.CHINESE);
        CalendarPageUtil.cleanCalendar(tomorrowCalendar, false);
        tomorrowCalendar.add(Calendar.DATE, 1);
        Date tommorrow = tomorrowCalendar.getTime();
        PriceCalendarDay priceCalendarDay = CalendarPageUtil.getPriceCalendarByDate(tommorrow, priceCalendarDays);
        // If tomorrow has no price entry, nothing is preselected and no price info is shown.
        if(priceCalendarDay != null){
            fluentInitializer.withSelectedDate(tommorrow);
            doSetAndShowPriceInfo(tommorrow, priceCalendarDay);
        }
    }

    /**
     * Parses both bounds as yyyy-MM-dd. The mode is SINGLE only when priceType equals
     * CALENDAR_TYPE_SINGLE, and every other value gives RANGE.
     */
    private CalendarPickerView.FluentInitializer doInitMonth(String indexDate, String fulturedate, int priceType) {
        Date today = ToolDateTime.parseDate(indexDate, "yyyy-MM-dd");
        Date lastDate = ToolDateTime.parseDate(fulturedate, "yyyy-MM-dd");
        CalendarPickerView.FluentInitializer mfi = null;
        if (priceType == Constant.VALUE.CALENDAR_TYPE_SINGLE) {
            mfi = calendarView
                    .init(today, lastDate)
                    .inMode(CalendarPickerView.SelectionMode.SINGLE);//设置可选模式
        } else {
            mfi = calendarView
                    .init(today, lastDate)
                    .inMode(CalendarPickerView.SelectionMode.RANGE);//设置可选模式
        }
        return mfi;
    }

    public void setCalendarMode(int mode, int productType) {
        mMode = mode;
        mProductType = productType;
    }

    /**
     * A connected device gets the generic loading-failed view, and an offline one gets the
     * network-broken view.
     */
    public void showError() {
        if (NetworkUtils.isConnectInternet(getActivity())) {
            showError(false);
        } else {
            showError(true);
        }
    }

    public void hideSth() {
        errorlayout.setVisibility(View.GONE);
    }

    /**
     * Resizes the image and styles the title on each call, then picks the image and text by
     * netErr. The refresh button's listener is registered here rather than in initWidget.
     */
    private void showError(boolean netErr) {
        errorlayout.setVisibility(View.VISIBLE);
        errorStateImageView.getLayoutParams().width = getActivity().getResources().getDimensionPixelSize(R.dimen.error_img_width);
        errorStateImageView.getLayoutParams().height = getActivity().getResources().getDimensionPixelSize(R.dimen.error_img_heigh);

        errorStateTitleTextView.setTextColor(getActivity().getResources().getColor(R.color.error_text_color));
        errorStateButton.setText(R.string.refresh);

        if (netErr) {
            errorStateImageView.setImageResource(R.drawable.wifi_no);
            errorStateTitleTextView.setText(R.string.network_break_down);
        } else {
            errorStateImageView.setImageResource(R.drawable.error);
            errorStateTitleTextView.setText(R.string.loading_failed_title);
        }
        setOnClickListener((View.OnClickListener) getActivity(), R.id.errorStateButton);
    }

    @Override
    public boolean onCellCanClicked(Date date, MonthCellDescriptor cell) {
        boolean isClick = false;
        if (isCalendarCanChoose) {
            boolean isSIngless = mProductType != ProductType.TYPE_HOTEL.getmValue();
            if (isSIngless) {
                if (cell.getData() != null) {
                    doSetAndShowPriceInfo(date, (PriceCalendarDay) cell.getData());
                    isClick = true;
                }
            } else {
                isClick = true;
            }
        }
        return isClick;
    }

    private void doSetAndShowPriceInfo(Date date, PriceCalendarDay priceCalendarDay) {
        this.chooseSingleDay = priceCalendarDay;
        if (chooseLayout.getVisibility() != View.VISIBLE) {
            chooseLayout.setVisibility(View.VISIBLE);
        }
        btDbtOk.setEnabled(true);
        changeStatus(chooseSingleDay, date);
    }

    /**
     * For example, with enough = 10, quantity "12" shows the enough text and "5" shows the
     * last-remaining text followed by 5. An empty or non-numeric quantity leaves tvNumber as it
     * was.
     */
    private void changeStatus(PriceCalendarDay data, Date date) {
        this.mStartDate = date;
        tvPrice.setText(String.format("简途通%s", data.getPrice()));
        if (!TextUtils.isEmpty(data.getQuantity())) {
            try {
                // The comparison is strict, so a quantity equal to the threshold still shows the
                // remaining count.
                if (Integer.parseInt(data.getQuantity()) > mChargeCalendar.getEnough()) {
                    tvNumber.setText(R.string.enough);
                } else {
                    tvNumber.setText(getActivity().getString(R.string.last) + data.getQuantity());
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    public PriceCalendarDay getChooseData() {
        return chooseSingleDay;
    }

    @Override
    public boolean isDateSelectable(Date date, MonthCellDescriptor cell) {
        boolean isClick;
        if (mProductType == ProductType.TYPE_HOTEL.getmValue()) {
            // For hotels the rule depends on how many cells are already selected.
            List<MonthCellDescriptor> cellDescriptors = calendarView.getSelectedMonthCellDescriptor();
            // With no selection, or a selection that is not a single start day, the tap begins a
            // new range and needs a priced cell.
            if (cellDescriptors.size() != 1) {
                if (cell == null || cell.getData() == null) {
                    isClick = false;
                    ToolToast.showShort(getActivity(), R.string.the_day_cannot_choose);
                } else {
                    isClick = true;
                }
            } else {
                MonthCellDescriptor startCell = cellDescriptors.get(0);
                // A later date is the check-out day, so it is accepted if it or the night before,
                // 86400000 ms or one day earlier, has data. With a start on the 10th, tapping an
                // unpriced 12th passes when the 11th is priced.
                if (date.getTime() > startCell.getDate().getTime()) {
                    MonthCellDescriptor cellYestorday = calendarView.getYestorayForHightLight(new Date(date.getTime() - 86400000L));
                    if ((cell != null && cell.getData() != null) || (cellYestorday != null && cellYestorday.getData() != null)) {
                        isClick = true;
                    } else {
                        isClick = false;
                        ToolToast.showShort(getActivity(), R.string.the_day_cannot_choose);
                    }
                } else {
                    // A date on or before the start replaces it, so it must itself carry data.
                    if (cell == null || cell.getData() == null) {
                        isClick = false;
                        ToolToast.showShort(getActivity(), R.string.the_day_cannot_choose);
                    } else {
                        isClick = true;
                    }
                }

            }
        } else {
            // Every non-hotel type accepts only cells that carry price data.
            if (cell == null || cell.getData() == null) {
                isClick = false;
                ToolToast.showShort(getActivity(), R.string.the_day_cannot_choose);
            } else {
                isClick = true;
            }
        }
        return isClick;

    }
}
