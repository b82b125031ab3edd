/*
 * Lets the user pick a departure time and then a date for a bus ticket, shows that date's price
 * and stock, and on confirm fetches coupons before opening order editing. initParms reads the
 * ticket from the launch bundle and checks its first time entry; doBusiness then loads the price
 * calendar for that entry, and each later time pick reloads it. A successful load rebuilds the
 * month tabs and one CalendarFragment per month in the ViewPager. Day picks arrive as
 * CalendarChooseEvent on the event bus and fill the bottom bar, which onClick reads through
 * currentChoose and currentChooseDate.
 */
package com.quarono.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.CustomGridView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.adapter.BusTimeAdapter;
import com.quarono.client.adapter.CommonViewPagerAdapter;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.PriceCalendar;
import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.bean.calendar.CalendarMonthBean;
import com.quarono.client.bean.calendar.TourCalendarBean;
import com.quarono.client.config.Constant;
import com.quarono.client.event.calendar.CalendarChooseEvent;
import com.quarono.client.fragment.CalendarFragment;
import com.quarono.client.point.IMain;
import com.quarono.client.ui.production.BusTicketFullBean;
import com.quarono.client.ui.usercenter.coupon.bean.Coupon;
import com.quarono.client.util.CalendarPageUtil;
import com.quarono.client.util.CalendarUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusCalendarActivity extends BaseTitleActivity {

    @Bind(R.id.progress_layout)
    ProgressView progressView;
    @Bind(R.id.gv_dbt_gv)
    CustomGridView gvDbtGv;
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_choose_date)
    TextView tvChooseDate;
    @Bind(R.id.layout_cost)
    LinearLayout layoutCost;
    @Bind(R.id.bt_dbt_ok)
    Button btDbtOk;

    /**
     * Last successfully loaded calendar; onClick reads its single-price and prompt flags when
     * building the order options.
     */
    TourCalendarBean mData;

    BusTimeAdapter busTimeAdapter;
    private String bid;
    public BaseIconStyleTitle mTitle;
    private CommonViewPagerAdapter mAdapter;
    public BusTicketFullBean mBusTicketBean;

    /**
     * The currently checked time entry; its id is sent as coreId in each calendar request and
     * compared in the grid click handler to ignore re-clicks.
     */
    BusTicketFullBean.TimesNodesEntity timeEntity;

    @Override
    public int bindLayout() {
        // The title bar is built before the layout id is returned, and mTitle must exist by then
        // because initParms sets its back listener.
        mTitle = new BaseIconStyleTitle(this, "", "选择乘车时间",
                R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        mTitle.setDisplayLine(false);
        addActivityHeader(mTitle);
        return R.layout.activity_bus_calendar;
    }

    @Override
    public void initParms(Bundle parms) {
        mTitle.setNavigationBackListener(this);
        mBusTicketBean = (BusTicketFullBean) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
        bid = String.valueOf(mBusTicketBean.getId());

        if (mBusTicketBean != null) {
            List<BusTicketFullBean.TimesNodesEntity> times = mBusTicketBean.getBusTimeList();
            if (times != null && times.size() > 0) {
                // Exactly one entry ends up checked: index 0 is checked and becomes timeEntity,
                // and all others are cleared, e.g. three times give flags true, false, false.
                for (int i = 0; i < times.size(); i++) {
                    if (i == 0) {
                        times.get(i).setChecked(true);
                        timeEntity = times.get(i);
                    } else {
                        times.get(i).setChecked(false);
                    }
                }
                busTimeAdapter = new BusTimeAdapter(getContext(), times);
                gvDbtGv.setAdapter(busTimeAdapter);
            }
        }

    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in destroy, so chooseItem receives day picks only
        // between those two calls.
        Bus.getDefault().register(this);
        //设置可修改的gridview
        gvDbtGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BusTicketFullBean.TimesNodesEntity body = mBusTicketBean.getBusTimeList().get(position);
                //只有点击互不相等时才赋值,防止点击同一个item
                if (body != null && !body.getId().equals(timeEntity.getId())) {
                    modifyData();//修改数据源
                    body.setChecked(true);
                    timeEntity = body;
                    busTimeAdapter.notifyDataSetChanged();
                    // Resetting the bar disables confirm and nulls currentChooseDate, so a date
                    // chosen under the old time cannot be confirmed for the new one.
                    clearBottomLastChooseStatus();
                    if (!progressView.isLoading()) {//进度条没有加载才调用getData
                        getData(false, true);
                    }
                }
            }
        });
    }

    /**
     * 清除底部的展示
     */
    private void clearBottomLastChooseStatus() {
        btDbtOk.setEnabled(false);
        currentChooseDate = null;
        tvChooseDate.setText("");
        tvChooseDate.setVisibility(View.GONE);
        tvPrice.setText("￥0");
        tvNumber.setText("");
    }

    private void modifyData() {
        for (BusTicketFullBean.TimesNodesEntity entity : mBusTicketBean.getBusTimeList()) {
            entity.setChecked(false);
        }
    }

    /**
     * Fallback tab titles, computed for the GMT+8 zone, used when the response carries no
     * per-month stock list.
     */
    private List<String> getTabString() {
        return CalendarPageUtil.getMonthTitle(getContext(), TimeZone.getTimeZone("GMT+8"));
    }

    /**
     * Gives one title per month entry in response order, e.g. two month entries give two tabs; a
     * null or empty list falls back to getTabString.
     */
    private List<String> getTitleString(TourCalendarBean bean) {
        List<String> result = new ArrayList<>();
        if (bean.getTimesStockTypes() == null || bean.getTimesStockTypes().size() <= 0) {
            result = getTabString();
        } else {
            for (CalendarMonthBean b : bean.getTimesStockTypes()) {
                result.add(b.getMonth());
            }
        }
        return result;
    }

    /**
     * A new adapter is built on every load; the fragment at index i receives position i, the whole
     * calendar bean and whether the ticket has more than one time.
     */
    private void initViewPagerAfterLoadSuccess(List<String> strings, TourCalendarBean bean) {
        mAdapter = new CommonViewPagerAdapter(getSupportFragmentManager());
        boolean isMutiTime = isMultiTime();
        for (int i = 0; i < strings.size(); i++) {
            mAdapter.addFragment(getFragment(i, bean, isMutiTime), strings.get(i));
        }
        // Keeping up to three pages on each side alive avoids recreating month fragments while
        // swiping between nearby tabs.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(mAdapter);
        slidingTabs.setupWithViewPager(viewpager);
    }

    /**
     * True only with two or more times; with exactly one time the success handler prefills the
     * bottom bar from the response instead.
     */
    private boolean isMultiTime() {
        return mBusTicketBean != null && mBusTicketBean.getBusTimeList() != null && mBusTicketBean.getBusTimeList().size() > 1;
    }

    /**
     * 获取每一个条目对应的fragment
     *
     * @param position 条目索引
     * @return fragment
     */
    protected Fragment getFragment(int position, TourCalendarBean bean, boolean isMultiTime) {
        Fragment fragment = CalendarFragment.newInstance(position, bean, isMultiTime);
        return fragment;
    }

    @Override
    public void doBusiness(Context mContext) {
        // The first load shows the full-screen progress view and no dialog; reloads after a time
        // change use the opposite combination.
        getData(true, false);
    }

    private void getData(boolean isShowProgressView, boolean isShowDialog) {
        if (isShowProgressView) {
            progressView.showLoading();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", bid);
        map.put("coreId", timeEntity.getId());//二级id
        map.put("type", Constant.VALUE.PRODUCT_TYPE_BUS_TOUR);
        // The sign is computed from the map as filled so far, so it is put last, after id, coreId
        // and type.
        map.put("sign", SignUtil.getMd5Sign("price/tourismCalendar", true, map));
        // The request runs on the IO scheduler and its callbacks on the main thread, since success
        // and failure update views.
        RetrofitApi.getInstance()
                .create(IMain.class)
                .getTourCalendar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<CommonBean<TourCalendarBean>>(getContext(), isShowDialog) {
                    @Override
                    public void success(CommonBean<TourCalendarBean> bean) {
                        // Only the full-screen loading state is dismissed here; a reload started
                        // from the time grid never turned it on.
                        if (progressView.isLoading()) {
                            progressView.showContent();
                        }
                        if (bean.available() && bean.getData() != null) {
                            // Old tabs and fragments are cleared before mData is replaced and a
                            // new adapter is built from it.
                            clearFragmentAndTab();
                            mData = bean.getData();
                            if (mData != null) {
                                List<BusTicketFullBean.TimesNodesEntity> times = mBusTicketBean.getBusTimeList();
                                if (times != null && times.size() == 1) {//只有一个时间点时,直接显示默认选中的日期
                                    Date date = null;
                                    // An empty default date leaves date null, which hides the date
                                    // text but still enables confirm; onClick still needs a
                                    // calendar pick, since only chooseItem sets currentChoose.
                                    if (!TextUtils.isEmpty(mData.getDefaultSelectDate()))
                                        date = ToolDateTime.parseDate(mData.getDefaultSelectDate(), "yyyy-MM-dd");
                                    showBottomInfo(date, mData.getSelectPrice(), mData.getSelectQuantity(), mData.getEnough());
                                }
                                initViewPagerAfterLoadSuccess(getTitleString(mData), mData);
                            }
                        } else {
                            // A response that is not available or has no data shows the error
                            // state, whose retry reloads with the progress view.
                            showError();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        // Every request failure shows a toast and then the same retry state.
                        ToolToast.showShort(getResources().getString(R.string.load_data_error));
                        if (NetworkUtils.isConnectInternet(BusCalendarActivity.this.getContext())) {
                            showError();
                        } else {
                            showError();
                        }
                    }
                });

    }

    private void showError() {
        Utils.showError(getContext(), progressView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(true, false);
            }
        });
    }

    /**
     * Empties the tabs, the adapter's fragment and title lists and the pager's child views; the
     * adapter check matters because it exists only after a first successful load.
     */
    public void clearFragmentAndTab() {
        if (slidingTabs != null) {
            slidingTabs.removeAllTabs();
        }
        if (mAdapter != null) {
            mAdapter.getFragments().clear();
            mAdapter.getTitles().clear();
            mAdapter.notifyDataSetChanged();
        }
        if (viewpager != null) {
            viewpager.removeAllViews();
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        Bus.getDefault().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Created lazily on the first confirm and reused afterwards.
     */
    CalendarUtil mCalendarUtil;


    /**
     * The day last picked on the calendar, set only by chooseItem; onClick adds coupons and the
     * setNeedSingleHourse flag to it before passing it on.
     */
    private PriceCalendarDay currentChoose;

    @OnClick(R.id.bt_dbt_ok)
    public void onClick() {

        // Both the date and the picked day are required; a time change nulls the date, which
        // brings confirm back to this branch.
        if (currentChooseDate == null || currentChoose == null) {
            ToolToast.showShort(getContext(), R.string.please_choose_date_first);
        } else {
            if (mCalendarUtil == null) {
                mCalendarUtil = new CalendarUtil(this);
            }
            // The picked date is sent to the coupon lookup in yyyy-MM-dd form.
            String useDate = ToolDateTime.formatDateTime(currentChooseDate, "yyyy-MM-dd");
            mCalendarUtil.getCoupon(String.valueOf(mBusTicketBean.getId()), com.quarono.client.config.Constant.VALUE.PRODUCT_TYPE_BUS_TOUR, useDate, new CalendarUtil.CalendarCallback() {
                @Override

                public void success(PriceCalendar data) {}

                @Override
                public void doGetCoupon(ArrayList<Coupon> coupons) {
                    // A null list means the coupon call gave nothing usable, and the toast depends
                    // on whether the device has a connection; any non-null list, even empty, lets
                    // the order proceed.
                    if (coupons == null) {
                        if (NetworkUtils.isConnectInternet(BusCalendarActivity.this.getContext())) {
                            ToolToast.showShort("服务器数据异常,请重试");
                        } else {
                            ToolToast.showShort("好像没有网络了哟");
                        }
                    } else {
                        currentChoose.setCoupons(coupons);
                        currentChoose.setNeedSingleHourse(mData.isWorkSingularPrice());
                        // Passes the picked day, the ticket, the checked time, the calendar prompt
                        // and order options built from mData to the order edit screen.
                        SkipUtils.goOrderEditBusTour(BusCalendarActivity.this.getContext(), currentChoose, mBusTicketBean, timeEntity, mData.getPrompt(), CalendarUtil.getOrderOption(mData.isShowSingularPrompt(), mData.getSingularPrompt(), mData.getPurchaseType()));
                    }
                }

            }, true);
        }
    }

    /**
     * Date shown in the bottom bar; null after a time change or when a prefilled default date was
     * empty.
     */
    private Date currentChooseDate;

    @BusReceiver
    public void chooseItem(CalendarChooseEvent event) {
        // Events without a day are ignored, so the previous pick stays in place.
        if (event != null && event.getDay() != null) {
            currentChoose = event.getDay();
            doSetAndShowPriceInfo(event.getDate(), event.getDay(), event.getEnought());

        }
    }


    private void doSetAndShowPriceInfo(Date date, PriceCalendarDay day, int enoughtValue) {
        showBottomInfo(date, day.getPrice(), day.getQuantity(), enoughtValue);
    }

    /**
     * Enables confirm and fills the bar; a quantity above enoughtValue shows the enough text,
     * otherwise the last text followed by the number, e.g. with threshold 10, quantity 25 shows
     * enough and 3 shows the last text plus 3.
     */
    private void showBottomInfo(Date date, String price, String quantity, int enoughtValue) {
        btDbtOk.setEnabled(true);
        currentChooseDate = date;
        if (date != null) {
            tvChooseDate.setVisibility(View.VISIBLE);
            tvChooseDate.setText("已选日期:" + ToolDateTime.formatDateTime(date, "yyyy.MM.dd"));
        } else {
            tvChooseDate.setVisibility(View.GONE);
        }
        // A null price shows ￥0, and a price of 120 shows ￥120.
        tvPrice.setText(price == null ? "￥0" : ("￥" + price));
        // An empty quantity, or one that does not parse as an integer, leaves tvNumber showing its
        // previous text.
        if (!TextUtils.isEmpty(quantity)) {
            try {
                if (Integer.parseInt(quantity) > enoughtValue) {
                    tvNumber.setText(R.string.enough);
                } else {
                    tvNumber.setText(getString(R.string.last) + quantity);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
