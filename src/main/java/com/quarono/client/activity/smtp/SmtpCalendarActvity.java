/*
 * Shows a price calendar for one product and time node, lets the user pick a day, and then opens
 * the next booking screen for that day. initParms reads the product, time node, mode and product
 * type from the launching intent, and both server requests depend on those values. doBusiness
 * configures the binder and loads the calendar; the confirm button calls goNext, which fetches
 * passenger info for the chosen date and chooses a screen. The activity registers on the event bus
 * in initParms and unregisters in destroy, so a pay-complete event can close it.
 */
package com.quarono.client.activity.smtp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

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
import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.smtp.ChargeCalendar;
import com.quarono.client.bean.smtp.card.PassangerInfoType;
import com.quarono.client.config.Constant;
import com.quarono.client.databind.BaseTitleDataBindingActivity;
import com.quarono.client.databind.smtp.CalendarDataBinder;
import com.quarono.client.entity.SmtpOrderOption;
import com.quarono.client.event.OnPayCompleteEvent;
import com.quarono.client.point.ISMTPass;
import com.quarono.client.ui.production.BusTicketFullBean;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.delegate.CalendarViewDelegate;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 游玩统一日历
 */

public class SmtpCalendarActvity extends BaseTitleDataBindingActivity<CalendarViewDelegate, CalendarDataBinder> implements View.OnClickListener {
    /**
     * Product from the "product" extra; creatOption can overwrite its day count, so later options
     * see the new value.
     */
    public BusTicketFullBean mBean;
    /**
     * Time node from the "time" extra; its id is sent as coreId when loading the calendar and as
     * tourismId when choosing a day.
     */
    public BusTicketFullBean.TimesNodesEntity mTimes;
    /**
     * Calendar mode; falls back to the single-day constant when the extra is missing.
     */
    public int mMode;
    /**
     * Product type, defaulting to the sport value; it is passed to the binder and copied into each
     * order option.
     */
    private int mProductType = 0;

    @Override
    public Class<CalendarDataBinder> getDataBinderClass() {
        return CalendarDataBinder.class;
    }

    @Override
    protected Class getDelegateClass() {
        return CalendarViewDelegate.class;
    }

    @Override
    public void initParms(Bundle parms) {
        // Paired with the unregister in destroy, so OnPayCompleteEvent reaches
        // onMainPayCompleteEvent only while this activity is alive.
        Bus.getDefault().register(this);
        Intent intent = getIntent();
        // With no intent the fields keep their defaults and mBean and mTimes stay null, but
        // getCalendar reads both, so the extras are required.
        if (intent != null) {
            mBean = (BusTicketFullBean) intent.getSerializableExtra("product");
            mTimes = (BusTicketFullBean.TimesNodesEntity) intent.getSerializableExtra("time");
            mMode = intent.getIntExtra("mode", Constant.VALUE.CALENDAR_TYPE_SINGLE);
            mProductType = intent.getIntExtra("calendar_type", ProductType.TYPE_SPORT.getmValue());
        }
    }


    @Override
    public void doBusiness(Context mContext) {
        // Mode and type go to the binder before the calendar request starts.
        binder.setClandarMode(viewDelegate, mMode, mProductType);
        getCalendar();
    }


    private void getCalendar() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(mBean.getId()));
        map.put("coreId", mTimes.getId());
        // The sign is built from the map once id and coreId are in it, and is then stored under
        // its own key.
        map.put("sign", SignUtil.getMd5Sign("price/stPassCalendar", true, map));
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // callbacks can update views.
        RetrofitApi.getInstance().create(ISMTPass.class)
                .getSmtpChargeCalendar(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<ChargeCalendar>>(this) {
                    @Override
                    public void success(CommonBean<ChargeCalendar> bean) {
                        // If the data is unavailable, a server message is shown when present and a
                        // fixed text otherwise; both paths switch to the error state.
                        if (bean.available()) {
                            ChargeCalendar data = bean.getData();
                            SmtpCalendarActvity.this.notifyModelChanged(data);
                        } else if (TextUtils.isEmpty(bean.getErrorMessage())) {
                            ToolToast.showShort("获取信息失败");
                            SmtpCalendarActvity.this.showError();
                        } else {
                            ToolToast.showShort(bean.getErrorMessage());
                            SmtpCalendarActvity.this.showError();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        // A failed transport shows the error state with no toast from this method.
                        SmtpCalendarActvity.this.showError();
                    }

                    @Override
                    public void handleErrorCode(BaseBean bean) {
                        super.handleErrorCode(bean);
                        // Server error codes close the whole screen after the base handling,
                        // unlike the same case in goNext.
                        SmtpCalendarActvity.this.finish();
                    }
                });

    }

    /**
     * The error state has a button with id errorStateButton, which onClick uses to retry the load.
     */
    private void showError() {
        binder.showError(viewDelegate);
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

    @BusReceiver
    public void onMainPayCompleteEvent(OnPayCompleteEvent event) {
        // A completed payment leaves this screen the same way as pressing back.
        onBackPressed();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is passed to the analytics agent before it is dispatched by view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.bt_dbt_ok:
                PriceCalendarDay day = binder.getChooseData(viewDelegate);
                // If no day is chosen, a prompt is shown and no request is sent.
                if (day == null) {
                    ToolToast.showShort("请选择乘车日期");
                    break;
                }
                goNext(day);
                break;
            case R.id.errorStateButton:
                // The error state is hidden first so the reload starts from a clean view.
                binder.hideSth(viewDelegate);
                getCalendar();
                break;
        }
    }


    private void goNext(PriceCalendarDay day) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tourismId", mTimes.getId());
        // getDay holds seconds; the long literal keeps the product in long range. For example,
        // 86400 becomes 86,400,000 ms before it is formatted as a year-month-day string.
        String date = ToolDateTime.formatDateTime(day.getDay() * 1000L, "yyyy-MM-dd");
        map.put("date", date);
        map.put("sign", SignUtil.getMd5Sign("card/exchange/choose", true, map));
        RetrofitApi.getInstance().create(ISMTPass.class)
                .getSmtpTourInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<PassangerInfoType>>(this) {

                    @Override
                    public void success(CommonBean<PassangerInfoType> bean) {
                        if (bean.available()) {
                            PassangerInfoType data = bean.getData();
                            // When info checking is on, the order screen opens directly; otherwise
                            // the passenger selection screen opens. Both receive an option with
                            // the senior-promotion flag set to true.
                            if (data.isDoCheckInfo()) {
                                SkipUtils.goSMTPTourOrder(SmtpCalendarActvity.this.getContext(), SmtpCalendarActvity.this.creatOption(data, true));
                            } else {
                                SkipUtils.goChooseSMTPTourPerson(SmtpCalendarActvity.this.getContext(), SmtpCalendarActvity.this.creatOption(data, true));
                            }

                        } else if (TextUtils.isEmpty(bean.getErrorMessage())) {
                            ToolToast.showShort("获取出行人信息失败");
                        } else {
                            ToolToast.showShort(bean.getErrorMessage());
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        // The failure toast depends on connectivity: a generic message when
                        // online, and the network string resource when offline.
                        if (NetworkUtils.isConnectInternet(SmtpCalendarActvity.this.getContext())) {
                            ToolToast.showShort("获取出行人信息失败");
                        } else {
                            ToolToast.showShort(R.string.network_404);
                        }
                    }

                    @Override
                    public void handleErrorCode(BaseBean bean) {
                        // Only the base handling runs here, so the calendar stays open for another
                        // choice.
                        super.handleErrorCode(bean);
                    }
                });
    }

    /**
     * Builds the order option from this activity's product, time node and type, plus the view
     * delegate's full calendar data and chosen day.
     */
    private SmtpOrderOption creatOption(PassangerInfoType passager, boolean isPromoteOld) {

        SmtpOrderOption.Builder builder = new SmtpOrderOption.Builder();
        builder.setBusBean(mBean);
        // With no card tourism data the bean keeps its current day count.
        if (passager.getCardTourism() != null) {
            mBean.setDayCount(passager.getCardTourism().getDay());
        }
        builder.setNeedShowOldManPromote(isPromoteOld);
        builder.setBusTimes(mTimes);
        builder.setmProductType(mProductType);
        builder.setCalendarData(viewDelegate.getTotalCalendarData());
        builder.setmChooseDay(viewDelegate.getChooseSingleDay());
        builder.setPassageInfo(passager);
        return builder.create();
    }


}
