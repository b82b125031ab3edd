/*
 * Shows a price calendar for one product and lets the user pick either a single day or, for
 * hotels, a check-in and check-out range. The user's choice, together with the available coupons,
 * is then handed to an order screen. initParms reads the mode, the types and the product from the
 * intent, and initView calls getData. getData loads the calendar over Retrofit, and on success
 * dataChange sets up the picker with stocks, a filter and listeners. Single-day taps go through
 * onCellCanClicked, while hotel taps go through isDateSelectable and onDateSelected, filling
 * chooseSingleDay or mStartDate/mEndDate and the price bar. The confirm button checks login and
 * stock, then fetches coupons and lets goNext route by coupon kind.
 */
package com.quarono.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.bean.BaseBean;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.PriceCalendar;
import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.SelectAssistantOptions;
import com.quarono.client.bean.home.funway.BaseProductBean;
import com.quarono.client.calendar.DateDecorator;
import com.quarono.client.config.Constant;
import com.quarono.client.entity.OrderOption;
import com.quarono.client.event.OnPayCompleteEvent;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.ui.production.BusTicketFullBean;
import com.quarono.client.ui.usercenter.coupon.bean.Coupon;
import com.quarono.client.ui.usercenter.coupon.bean.Coupons;
import com.quarono.client.util.CalendarPageUtil;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.util.coupon.CouponUtil;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.client.widget.CustomProgressDialog;
import com.quarono.client.widget.calendar.CalendarCellDecorator;
import com.quarono.client.widget.calendar.CalendarPickerView;
import com.quarono.client.widget.calendar.MonthCellDescriptor;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;

/**
 * 日历选期页面
 */
public class CanlendayActivity extends BaseTitleActivity
        implements View.OnClickListener, CalendarPickerView.OnDateSelectedListener, CalendarPickerView.CellClickInterceptor, CalendarPickerView.DateSelectableFilter
        , CalendarPickerView.InvalidRangeDateSelectedListener {

    /**
     * Only SINGLE is tested against; doInitMonth maps RANGE, MUL and any other value to range
     * selection.
     */
    public static int CALENDAR_TYPE_SINGLE = 1;
    public static int CALENDAR_TYPE_RANGE = 2;
    public static int CALENDAR_TYPE_MUL = 3;

    @Bind(R.id.calendar_view)
    CalendarPickerView calendarView;
    @Bind(R.id.calendar_root_layout)
    FrameLayout calendarRootLayout;
    @Bind(R.id.choose_layout)
    LinearLayout chooseLayout;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.bt_dbt_ok)
    Button btDbtOk;

    BaseIconStyleTitle mTitle;
    /**
     * Read from the "mode" extra; decides single or range selection when the picker is
     * initialised.
     */
    private int mode = CALENDAR_TYPE_SINGLE;
    /**
     * Read from the "calendar_type" extra; the hotel value switches the screen to range selection,
     * the separate button checks and the hotel coupon flow.
     */
    private int mProductType = 0;
    private RelativeLayout errorlayout;
    /**
     * Fixed zone used for the default "tomorrow" date and the three-month ranges instead of the
     * device zone.
     */
    private TimeZone speicalTimeZone = TimeZone.getTimeZone("GMT+8");
    private Date mStartDate;
    private Date mEndDate;
    /**
     * needAssistant flag of the first picked hotel day, copied into mSmallStockDay when the user
     * confirms.
     */
    private boolean hotelAssistant = false;
    /**
     * Set by doSetAndShowPriceInfo; read by the confirm click and by goNext for the non-hotel
     * coupon kinds.
     */
    private PriceCalendarDay chooseSingleDay;//类型； ticket  car 选中的是这个key
    /**
     * Stays false until the first calendar response arrives, so onCellCanClicked rejects every tap
     * made while loading; it is set true even when that response reports an error.
     */
    private boolean isCalendarCanChoose = false;//日历是否可点击
    /**
     * Server response data; dataChange, goNext, getOrderOption and the stock texts all dereference
     * it, so they rely on a successful load first.
     */
    private PriceCalendar calendar;

    private CustomProgressDialog mDialog;
    /**
     * Read from the "price_type" extra; picks bus versus general product beans and request ids,
     * and is sent as the request "type".
     */
    private int mType;
    private BusTicketFullBean busBean;
    private BusTicketFullBean.TimesNodesEntity timeEntuty;
    private BaseProductBean productBean;
    /**
     * Kept so destroy can cancel a calendar request that is still pending.
     */
    private Call<CommonBean<PriceCalendar>> mCall;
    /**
     * These three values travel from the confirm click through doGetCoupon into goNext, which uses
     * them to choose the day object and the next screen.
     */
    private final int COUPON_BUS_TYPE = 1;
    private final int COUPON_RESOURCE_OTHER_TYPE = 2;
    private final int COUPON_RESOURCE_HOTEL_TYPE = 3;

    @Override
    public int bindLayout() {
        mTitle = new BaseIconStyleTitle(this, "", "价格日历", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        mTitle.setDisplayLine(false);
        addActivityHeader(mTitle);

        // Registration for OnPayCompleteEvent; it is paired with the unregister call in destroy.
        Bus.getDefault().register(this);
        return R.layout.activity_calendar_price;
    }

    @Override
    public void initParms(Bundle parms) {
        // Uses the bound views, so view binding must already have happened before this method
        // runs.
        btDbtOk.setOnClickListener(this);
        errorlayout = (RelativeLayout) findViewById(R.id.errorStateRelativeLayout);
        errorlayout.setVisibility(View.GONE);
        chooseLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getIntExtra("mode", CALENDAR_TYPE_SINGLE);
            mType = intent.getIntExtra("price_type", Constant.VALUE.PRODUCT_TYPE_BUS_TOUR);
            mProductType = intent.getIntExtra("calendar_type", ProductType.TYPE_SPORT.getmValue());
            // The title and analytics event are chosen by mProductType; inside the last branch the
            // event is chosen by mType instead, and an unmatched mType sends no event.
            if (mProductType == ProductType.TYPE_TOUR.getmValue() || mProductType == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
                // 跟团 自由行
                UmengUtils.event(this, (mProductType == ProductType.TYPE_TOUR.getmValue() ? UmengUtils.CLICK_EVENT.EVENT_CALENDAR_BUS : UmengUtils.CLICK_EVENT.EVENT_CALENDAR_PACKAGE));
                mTitle.setTitleText(R.string.choose_by_bus);
            } else if (mProductType == ProductType.TYPE_HOTEL.getmValue()) {
                // 酒店
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_CALENDAR_HOTEL);
                mTitle.setTitleText(R.string.choose_check_in_out);
            } else {
                //门票 美食 体育 娱乐 租车
                if (mType == ProductType.TYPE_ACTIVITY.getmValue()) {
                    UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_CALENDAR_ACTIVITY);
                } else if (mType == ProductType.TYPE_FOOD.getmValue()) {
                    UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_CALENDAR_FOOD);
                } else if (mType == ProductType.TYPE_SHUTTLE.getmValue()) {
                    UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_CALENDAR_CAR);
                } else if (mType == ProductType.TYPE_SOUVENIR.getmValue()) {
                    UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_CALENDAR_GIFT);
                } else if (mType == ProductType.TYPE_SPORT.getmValue()) {
                    UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_CALENDAR_TICKET);
                }
                mTitle.setTitleText(R.string.calendar_promote_secnic);
            }

            // Bus tours carry a product and a time node, while all other types carry only a
            // product. getData and doGetCoupon dereference whichever one was read here, so the
            // matching extras must be present.
            if (mType == Constant.VALUE.PRODUCT_TYPE_BUS_TOUR) {
                busBean = (BusTicketFullBean) intent.getSerializableExtra("product");
                timeEntuty = (BusTicketFullBean.TimesNodesEntity) intent.getSerializableExtra("time");
            } else {
                productBean = (BaseProductBean) intent.getSerializableExtra("product");
            }
        }
    }

    @Override
    public void initView(View view) {
        // The intercept is installed before loading starts, so taps made during the request reach
        // onCellCanClicked and are refused there.
        mTitle.setNavigationBackListener(this);
        calendarView.setCellClickInterceptor(this);
        getData();
    }

    /**
     *
     * 支付订单完成的回调
     *
     * @param event 支付完成
     */
    @BusReceiver
    public void onMainPayCompleteEvent(OnPayCompleteEvent event) {
        // A completed payment closes this screen as well.
        onBackPressed();
    }


    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Unregisters from the bus, stops any pending calendar request and dismisses a visible
        // progress dialog before the activity goes away.
        Bus.getDefault().unregister(this);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Waits for chooseLayout's first layout pass, because its width and height are only known
     * after layout. It then adds a blank footer of the same size to the calendar list. The
     * listener removes itself on the first call, so only one footer is ever added.
     */
    private void doAddBlankView() {
        ViewTreeObserver vto = chooseLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                chooseLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                View translateView = new View(getContext());
                translateView.setLayoutParams(new AbsListView.LayoutParams(chooseLayout.getWidth(), chooseLayout.getHeight()));
                calendarView.addFooterView(translateView);
            }
        });
    }

    /**
     * Requires calendar to be set. It initialises the picker between the server's start and end
     * dates and marks the days that have stock. It also installs the decorator, the filter and the
     * listeners, then shows the picker and the bar. Hotels get a prompt to pick check-in, while
     * every other type gets a preselected default day.
     */
    private void dataChange() {
        String startDate = calendar.getStartDate();//日历开始时间
        String endDate = calendar.getEndDate();//日历结束时间
        CalendarPickerView.FluentInitializer build = doInitMonth(startDate, endDate, mode);
        calendarView.flagCanChoosePriceDates(calendar.getStocks());
        calendarView.setDecorators(Arrays.<CalendarCellDecorator>asList(new DateDecorator()));
        calendarView.setDateSelectableFilter(this);
        calendarView.setOnDateSelectedListener(this);
        calendarView.setInvalidRangeListener(this);
        calendarView.setVisibility(View.VISIBLE);
        chooseLayout.setVisibility(View.VISIBLE);
        if (mProductType == ProductType.TYPE_HOTEL.getmValue()) {
            ToolToast.showShort(R.string.please_choose_checkin);
        } else {
            chooseTomorrow(build, calendar.getStocks());
        }
    }

    /**
     * Matches on exact equality after scaling the day from seconds to milliseconds. For example,
     * day 1700000000 matches only a Date whose getTime is 1700000000000. The method returns null
     * for a null or empty list or when no entry matches.
     */
    private PriceCalendarDay getPriceCalendarByDate(Date date, List<PriceCalendarDay> datas) {
        if (datas != null && datas.size() > 0) {
            for (PriceCalendarDay day : datas) {
                if (day.getDay() * 1000L == date.getTime()) {
                    return day;
                }
            }
        }
        return null;
    }

    /**
     * The default day is the server's defaultSelectDate when that value is non-empty. Otherwise it
     * is one day after the GMT+8 calendar that cleanCalendar has adjusted. The day is preselected
     * and shown in the bar only if a stock entry matches it, so with no match nothing is selected.
     */
    private void chooseTomorrow(CalendarPickerView.FluentInitializer build, List<PriceCalendarDay> datas) {
        Date date = null;
        if(!TextUtils.isEmpty(calendar.getDefaultSelectDate())) {
            date = ToolDateTime.parseDate(calendar.getDefaultSelectDate(), "yyyy-MM-dd");
        } else {
            Calendar nextYear = Calendar.getInstance(speicalTimeZone, Locale.CHINESE);
            CalendarPageUtil.cleanCalendar(nextYear, false);
            nextYear.add(Calendar.DATE, 1);
            date = nextYear.getTime();
        }
        PriceCalendarDay priceCalendar = getPriceCalendarByDate(date, datas);
        if(priceCalendar != null) {
            build.withSelectedDate(date);
            doSetAndShowPriceInfo(date, priceCalendar);
        }
    }

    /**
     * The progress dialog is created once and reused on retries from the error view. Bus tours
     * send the bus id and time-node id; other types send the product id and core product id.
     */
    private void getData() {
        if (mDialog == null) {
            mDialog = new CustomProgressDialog(this);
        }
        mDialog.show();
        String iId;
        String coreId;
        HashMap<String, Object> map = new HashMap<>();
        if (mType == Constant.VALUE.PRODUCT_TYPE_BUS_TOUR) {
            iId = String.valueOf(busBean.getId());
            coreId = timeEntuty.getId();
        } else {
            iId = "" + productBean.getId();
            coreId = String.valueOf(productBean.getProductId());
        }
        map.put("id", iId);
        map.put("coreId", coreId);
        map.put("type", mType);
        // The sign is computed from the map after id, coreId and type are in it, and is added
        // last.
        map.put("sign", SignUtil.getMd5Sign("price/calendar", true, map));
        mCall = RetrofitApi.getInstance().create(IMain.class).getPriceCalendars(map);
        mCall.enqueue(new RCallback<CommonBean<PriceCalendar>>(this) {
            @Override
            public void success(CommonBean<PriceCalendar> calendar1) {
                mDialog.dismiss();
                // Set before the response is checked, so taps are allowed from this point even
                // when loading failed.
                isCalendarCanChoose = true;
                if (calendar1 != null) {
                    if (calendar1.available()) {
                        calendar = calendar1.getData();
                        dataChange();
                    } else {
                        String loadError = getResources().getString(R.string.load_data_error);
                        // Shows the generic load error, with the server message appended after a
                        // comma when there is one.
                        ToolToast.showShort(calendar1.getErrorMessage() == null ? loadError : loadError.concat(",").concat(calendar1.getErrorMessage()));
                        showError(false);
                    }
                } else {
                    ToolToast.showShort(getResources().getString(R.string.common_unknown_error));
                    showError(false);
                }
            }

            @Override
            public void failure(String errorMessage) {
                ToolToast.showShort(getResources().getString(R.string.load_data_error));
                mDialog.dismiss();
                // Connectivity picks between the no-network and the load-failed variants of the
                // error view.
                if (NetworkUtils.isConnectInternet(getContext()))
                    showError(false);
                else
                    showError(true);
            }

            @Override
            public void handleErrorCode(BaseBean baseBean) {
                // After the base handling of a server error code, the screen is closed instead of
                // showing the error view.
                super.handleErrorCode(baseBean);
                CanlendayActivity.this.finish();
            }
        });
    }

    /**
     * Built only by the hotel branch of the confirm click and read only by the hotel case in
     * goNext.
     */
    private PriceCalendarDay mSmallStockDay;

    /**
     * Parses both bounds as yyyy-MM-dd and returns the initializer so chooseTomorrow can add a
     * selected date to it.
     */
    private CalendarPickerView.FluentInitializer doInitMonth(String startDate, String endDate, int mode) {
        Date input = ToolDateTime.parseDate(startDate, "yyyy-MM-dd");
        Date end = ToolDateTime.parseDate(endDate, "yyyy-MM-dd");
        if (mode == CALENDAR_TYPE_SINGLE) {
            return calendarView.init(input, end).inMode(CalendarPickerView.SelectionMode.SINGLE);
        } else {
            return calendarView.init(input, end).inMode(CalendarPickerView.SelectionMode.RANGE);
        }
    }

    /**
     * Range runs from now to three months past the adjusted current time, with no decorators and
     * single selection.
     */
    private void initSingleMonth() {
        Calendar nextYear = Calendar.getInstance(speicalTimeZone, Locale.CHINESE);
        CalendarPageUtil.cleanCalendar(nextYear, true);
        nextYear.add(Calendar.MONTH, 3);
        calendarView.setDecorators(Collections.<CalendarCellDecorator>emptyList());
        calendarView.init(new Date(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE);
    }

    /**
     * Same range and empty decorators as initSingleMonth, differing only in range selection.
     */
    private void init4Month() {
        Calendar nextYear = Calendar.getInstance(speicalTimeZone, Locale.CHINESE);
        CalendarPageUtil.cleanCalendar(nextYear, true);
        nextYear.add(Calendar.MONTH, 3);
        calendarView.setDecorators(Collections.<CalendarCellDecorator>emptyList());
        calendarView.init(new Date(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE);

    }

    /**
     * Creates a new dialog on every call and replaces the field. It then requests the "available"
     * coupons for the current product id and mType. A null body on success shows nothing, and an
     * unavailable one shows the server message or a fixed retry text.
     */
    private void doGetCoupon(final int goType) {
        mDialog = new CustomProgressDialog(this);
        mDialog.show();
        String id;
        if (mType == Constant.VALUE.PRODUCT_TYPE_BUS_TOUR) {
            id = String.valueOf(busBean.getId());
        } else {
            id = "" + productBean.getId();
        }
        CouponUtil.getCoupons(id, String.valueOf(mType),
                "available", new CommonSubscriber<CommonBean<Coupons>>(this, false) {
                    @Override
                    public void success(CommonBean<Coupons> couponsCommonBean) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if(couponsCommonBean != null) {
                            if (couponsCommonBean.available()) {
                                goNext(couponsCommonBean.getData().getResult(), goType);
                            } else {
                                if (couponsCommonBean.getErrorMessage() != null) {
                                    ToolToast.showShort(couponsCommonBean.getErrorMessage());
                                } else {
                                    ToolToast.showShort("服务器数据异常,请重试");
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (NetworkUtils.isConnectInternet(getContext())) {
                            ToolToast.showShort("服务器数据异常,请重试");
                        } else {
                            ToolToast.showShort("好像没有网络了哟");
                        }
                    }
                });

    }


    /**
     * The bus and other kinds use chooseSingleDay, and the hotel kind uses mSmallStockDay. Each
     * case attaches the coupons and the singular-price flag to its day. Days that need an
     * assistant go to assistant selection, other days go straight to order editing, and bus tours
     * always go to bus order editing. An unknown kind does nothing.
     */
    private void goNext(List<Coupon> data, int type) {
        switch (type) {
            case COUPON_BUS_TYPE:
                chooseSingleDay.setCoupons(data);
                chooseSingleDay.setNeedSingleHourse(calendar.isWorkSingularPrice());
                SkipUtils.goOrderEditBusTour(this, chooseSingleDay, busBean, timeEntuty,
                        calendar.getPrompt(), getOrderOption());
                break;
            case COUPON_RESOURCE_OTHER_TYPE:
                chooseSingleDay.setCoupons(data);
                chooseSingleDay.setNeedSingleHourse(calendar.isWorkSingularPrice());
                if (chooseSingleDay.getNeedAssistant()) {
                    SkipUtils.goSelectAssistant(this, new SelectAssistantOptions(chooseSingleDay, productBean,
                            calendar.getPrompt(), getOrderOption()));
                } else {
                    SkipUtils.goOrderEditProduct(this, chooseSingleDay, productBean,
                            calendar.getPrompt(), getOrderOption());
                }
                break;
            case COUPON_RESOURCE_HOTEL_TYPE:
                mSmallStockDay.setCoupons(data);
                mSmallStockDay.setNeedSingleHourse(calendar.isWorkSingularPrice());
                if (mSmallStockDay.getNeedAssistant()) {
                    SkipUtils.goSelectAssistant(this, new SelectAssistantOptions(mSmallStockDay, productBean,
                            calendar.getPrompt(), getOrderOption()));
                } else {
                    SkipUtils.goOrderEditProduct(this, mSmallStockDay, productBean,
                            calendar.getPrompt(), getOrderOption());
                }
                break;
        }
    }

    /**
     * Copies the singular prompt flag and text and the purchase type from the loaded calendar into
     * the options passed to the next screen.
     */
    private OrderOption getOrderOption() {
        OrderOption.Builder orderOptionBuilder = new OrderOption.Builder();
        orderOptionBuilder.setShowSingularPrompt(calendar.isShowSingularPrompt());
        orderOptionBuilder.setSingularPromote(calendar.getSingularPrompt());
        orderOptionBuilder.setPurchaseType(calendar.getPurchaseType());
        return orderOptionBuilder.create();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The whole confirm flow runs only inside the logged-in callback that checkLogined
            // receives.
            case R.id.bt_dbt_ok:
                CommenUtils.checkLogined(this, new CommenUtils.LoginLinstener() {
                    @Override
                    public void logined() {
                        if (mProductType != ProductType.TYPE_HOTEL.getmValue()) {
                            if (chooseSingleDay != null) {
                                // A quantity of zero stops here; any other value continues to the
                                // coupon request for the matching kind.
                                if (chooseSingleDay.getQuantityInt() == 0) {
                                    ToolToast.showShort(R.string.stock_not_enough);
                                } else {
                                    if (mProductType == ProductType.TYPE_TOUR.getmValue() || mProductType == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {//是大巴如跟团的时候
                                        doGetCoupon(COUPON_BUS_TYPE);
                                    } else {
                                        doGetCoupon(COUPON_RESOURCE_OTHER_TYPE);
                                    }
                                }
                            } else {
                                ToolToast.showShort(getContext(), R.string.please_choose_date_first);
                            }

                        } else {
                            if (mStartDate == null) {
                                ToolToast.showShort(getContext(), R.string.please_choose_checkin);
                            } else if (mEndDate == null) {
                                ToolToast.showShort(getContext(), R.string.please_choose_checkout);
                            } else {
                                // Converts milliseconds to epoch seconds, so getTime 1700000000000
                                // becomes day 1700000000, matching the seconds used by
                                // getPriceCalendarByDate.
                                long startDay = mStartDate.getTime() / 1000;
                                long endDay = mEndDate.getTime() / 1000;
                                mSmallStockDay = new PriceCalendarDay();
                                mSmallStockDay.setDay(startDay);
                                mSmallStockDay.setNeedAssistant(hotelAssistant);
                                mSmallStockDay.setEndDay(endDay);
                                // Price is the picker's range total passed through leaveDecimal
                                // with 2, and quantity comes from the picker's smallest-stock day
                                // of the range.
                                float v1 = CalendarPageUtil.leaveDecimal(calendarView.getmTotalPrice(), 2);
                                mSmallStockDay.setPrice(String.valueOf(v1));
                                mSmallStockDay.setQuantity(calendarView.getSmallStockDay().getQuantity());
                                if (mSmallStockDay.getQuantityInt() == 0) {
                                    ToolToast.showShort(R.string.stock_range_not_enough);
                                } else {
                                    doGetCoupon(COUPON_RESOURCE_HOTEL_TYPE);
                                }
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Ensures the "choose check-out" toast appears at most once for this activity instance.
     */
    private boolean isTotastCheckout;

    @Override
    public void onDateSelected(Date date, MonthCellDescriptor cell) {
        if (calendarView.getSelectedMonthCellDescriptor() == null) {
            return;
        }
        if (mProductType == ProductType.TYPE_HOTEL.getmValue()) {
            if (chooseLayout.getVisibility() != View.VISIBLE) {
                chooseLayout.setVisibility(View.VISIBLE);
            }
            if (calendarView.getSelectedMonthCellDescriptor().size() > 1) {
                MonthCellDescriptor desCribe1 = calendarView.getSelectedMonthCellDescriptor().get(0);
                MonthCellDescriptor describe2 = calendarView.getSelectedMonthCellDescriptor().get(1);
                changeHotel(desCribe1.getDate(), describe2.getDate());
                btDbtOk.setEnabled(true);
            } else {
                if (!isTotastCheckout) {
                    isTotastCheckout = true;
                    ToolToast.showShort(R.string.please_choose_checkout);
                }
                btDbtOk.setEnabled(false);
                MonthCellDescriptor desCribe1 = calendarView.getSelectedMonthCellDescriptor().get(0);
                // The cast relies on the selected cell's data being a PriceCalendarDay.
                // isDateSelectable refuses a first pick whose data is null.
                hotelAssistant = ((PriceCalendarDay) desCribe1.getData()).getNeedAssistant();
                changeHotel(desCribe1.getDate(), null);
            }
        }
    }

    @Override
    public void onDateUnselected(Date date, MonthCellDescriptor cell) {
    }

    /**
     * Shows "￥" plus the price, or "￥0" when the price is null. The stock text compares quantity
     * with calendar.getEnough: with enough = 10, "15" shows the enough text and "3" shows the
     * last-text followed by 3. An empty or non-numeric quantity leaves tvNumber unchanged.
     */
    private void changeStatus(PriceCalendarDay cell, Date date) {
        mStartDate = date;
        tvPrice.setText(cell.getPrice() == null ? "￥0" : "￥" + cell.getPrice());
        if (!TextUtils.isEmpty(cell.getQuantity())) {
            try {
                int quantity = Integer.parseInt(cell.getQuantity());
                if (quantity > calendar.getEnough()) {
                    tvNumber.setText(R.string.enough);
                } else {
                    tvNumber.setText(getString(R.string.last) + cell.getQuantity());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Either date may be null while a range is incomplete or cleared. The price comes from the
     * picker's running total, rounded by leaveDecimal and trimmed by subZeroAndDot. The stock text
     * uses the same enough threshold as changeStatus but reads the smallest-stock day of the
     * range.
     */
    private void changeHotel(Date start, Date end) {
        mStartDate = start;
        mEndDate = end;
        float v = CalendarPageUtil.leaveDecimal(calendarView.getmTotalPrice(), 2);
        tvPrice.setText("￥" + Utils.subZeroAndDot(String.valueOf(v)));
        if (calendarView.getSmallStockDay() != null && !TextUtils.isEmpty(calendarView.getSmallStockDay().getQuantity())) {
            try {
                int quantity = Integer.parseInt(calendarView.getSmallStockDay().getQuantity());
                if (quantity > calendar.getEnough()) {
                    tvNumber.setText(R.string.enough);
                } else {
                    tvNumber.setText(getString(R.string.last) + calendarView.getSmallStockDay().getQuantity());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returning false blocks the tap, and every tap is blocked until the first response arrives.
     * For non-hotel types, a cell with data updates the bar at once and is allowed, while a cell
     * without data is refused. Hotel taps always pass here and are checked by isDateSelectable
     * instead.
     */
    @Override
    public boolean onCellCanClicked(Date date, MonthCellDescriptor descriptor) {
        if (!isCalendarCanChoose) {
            return false;
        }
        if (mProductType != ProductType.TYPE_HOTEL.getmValue()) {
            if (descriptor.getData() != null) {
                doSetAndShowPriceInfo(date, (PriceCalendarDay) descriptor.getData());
                return true;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Makes the tapped day the current choice, shows the bar, enables confirming and fills the
     * price and stock texts.
     */
    private void doSetAndShowPriceInfo(Date date, PriceCalendarDay cell) {
        chooseSingleDay = cell;
        if (chooseLayout.getVisibility() != View.VISIBLE) {
            chooseLayout.setVisibility(View.VISIBLE);
        }
        btDbtOk.setEnabled(true);
        changeStatus(chooseSingleDay, date);
    }

    /**
     * For hotels with exactly one day selected, a later tap is a check-out candidate. It is
     * accepted when either that day or the day before it has data, so a check-out day without
     * stock is fine if the previous night has stock. For example, with the 1st picked, the 3rd is
     * accepted if the 2nd has data. Every other tap needs data on the cell itself.
     */
    @Override
    public boolean isDateSelectable(Date date, MonthCellDescriptor cell) {
        boolean valid = true;
        if (mProductType == ProductType.TYPE_HOTEL.getmValue()) {
            if (calendarView.getSelectedMonthCellDescriptor().size() != 1) {
                if (cell == null || cell.getData() == null) {
                    ToolToast.showShort(getContext(), R.string.the_day_cannot_choose);
                    valid = false;
                }
            } else {
                MonthCellDescriptor cel = calendarView.getSelectedMonthCellDescriptor().get(0);
                if (date.getTime() > cel.getDate().getTime()) {
                    // 86400000 ms is one day, so this looks up the cell for the night before the
                    // tapped date.
                    MonthCellDescriptor yestoday = calendarView.getYestorayForHightLight(new Date(date.getTime() - 86400000));
                    if ((cell == null || cell.getData() == null)
                            && (yestoday == null || yestoday.getData() == null)) {
                        ToolToast.showShort(getContext(), R.string.the_day_cannot_choose);
                        valid = false;
                    }
                } else {
                    if (cell == null || cell.getData() == null) {
                        ToolToast.showShort(getContext(), R.string.the_day_cannot_choose);
                        valid = false;
                    }
                }
            }
        } else {
            if (cell == null || cell.getData() == null) {
                ToolToast.showShort(getContext(), R.string.the_day_cannot_choose);
                valid = false;
            }
        }
        return valid;
    }


    /**
     * Shows the error view with the image and title for either a network failure or a load
     * failure. The refresh button reloads and hides the view again; its listener is replaced on
     * each call.
     */
    private void showError(boolean netErr) {
        errorlayout.setVisibility(View.VISIBLE);
        ImageView errpr = (ImageView) errorlayout.findViewById(R.id.errorStateImageView);
        TextView title = (TextView) errorlayout.findViewById(R.id.errorStateTitleTextView);
        errpr.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.error_img_width);
        errpr.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.error_img_heigh);
        title.setTextColor(getResources().getColor(R.color.error_text_color));
        Button refresh = (Button) errorlayout.findViewById(R.id.errorStateButton);
        refresh.setText(R.string.refresh);
        if (netErr) {
            errpr.setImageResource(R.drawable.wifi_no);
            title.setText(R.string.network_break_down);
        } else {
            errpr.setImageResource(R.drawable.error);
            title.setText(R.string.loading_failed_title);
        }

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getData();
                errorlayout.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void inValidRangeDate(MonthCellDescriptor cell) {
        btDbtOk.setEnabled(false);
        changeHotel(null, null);
        tvPrice.setText("￥0");
        tvNumber.setText("");
    }
}
