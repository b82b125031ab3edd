/*
 * Shows the presale price calendar for an existing order and turns the chosen day into a payment
 * request. initParms reads the order, time node and mode from the intent and registers on the
 * event bus. doBusiness sets the calendar mode, then fetches the calendar; the response fills
 * chargeCalendar and mCount and is pushed to the view. The confirm button checks the chosen day
 * against stock and passes a PreSaleOption to the exchange edit screen, while a pay-complete event
 * closes this screen. Bus registration in initParms is undone in destroy.
 */
package com.quarono.client.activity.presale;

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
import com.quarono.client.bean.Customer;
import com.quarono.client.bean.PriceCalendar;
import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.bean.presale.PreSellBusTime;
import com.quarono.client.bean.smtp.ChargeCalendar;
import com.quarono.client.config.Constant;
import com.quarono.client.databind.BaseTitleDataBindingActivity;
import com.quarono.client.databind.smtp.CalendarDataBinder;
import com.quarono.client.event.OnPayCompleteEvent;
import com.quarono.client.pay.bean.PayRequest;
import com.quarono.client.point.IPreSale;
import com.quarono.client.ui.usercenter.order.bean.BaseOrderBean;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.delegate.PresellCalendarViewDelegate;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreSellCalendarActvity extends BaseTitleDataBindingActivity<PresellCalendarViewDelegate, CalendarDataBinder>
        implements
        View.OnClickListener {

    /**
     * Set only by a successful calendar response; goNext reads its company id from here, not from
     * the view's calendar data.
     */
    private ChargeCalendar chargeCalendar;

    /**
     * Order passed in through the intent; its id goes into both the calendar request and the
     * payment request, and its count into the payment request.
     */
    public BaseOrderBean mBean;

    /**
     * Time node from the "time" extra; supplies the request ids and the product type.
     */
    public PreSellBusTime.TimeNode mTimes;

    /**
     * Calendar selection mode, defaulting to Constant.VALUE.CALENDAR_TYPE_SINGLE when the extra is
     * absent.
     */
    public int mMode;

    private int mProductType = 0;

    /**
     * Count from the latest calendar response, compared with the chosen day's quantity; it stays 0
     * until a load succeeds, so before then any non-negative quantity passes the check.
     */
    private int mCount = 0;

    @Override
    public Class<CalendarDataBinder> getDataBinderClass() {
        return CalendarDataBinder.class;
    }

    @Override
    protected Class getDelegateClass() {
        return PresellCalendarViewDelegate.class;
    }

    @Override
    public void initParms(Bundle parms) {
        // Needed for onMainPayCompleteEvent to be delivered; destroy unregisters it.
        Bus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            mBean = (BaseOrderBean) intent.getSerializableExtra("com.quarono.client.KEY_INTENT_DATA");
            mTimes = (PreSellBusTime.TimeNode) intent.getSerializableExtra("time");
            mMode = intent.getIntExtra("mode", Constant.VALUE.CALENDAR_TYPE_SINGLE);
            mProductType = mTimes.getProductType();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // The binder is given mode and product type first, then the data request is started.
        binder.setClandarMode(viewDelegate, mMode, mProductType);
        getCalendar();
    }

    /**
     * Builds a signed parameter map and requests the calendar on the io scheduler, delivering the
     * result on the main thread; the retry button calls it again.
     */
    private void getCalendar() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", String.valueOf(mBean.getOrderId()));
        map.put("id", mTimes.getTousimId());
        map.put("coreId", mTimes.getAgreementId());
        // The sign is computed from the map as it stands, so it is put after the three request
        // fields.
        map.put("sign", SignUtil.getMd5Sign("price/presellCalendar", true, map));
        RetrofitApi
                .getInstance()
                .create(IPreSale.class)
                .getPreChargeCalendar(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<ChargeCalendar>>(this) {
                    @Override
                    public void success(CommonBean<ChargeCalendar> bean) {
                        // Only an available response updates the stored calendar and count;
                        // anything else shows a toast and the error state.
                        if (bean.available()) {
                            chargeCalendar = bean.getData();
                            mCount = chargeCalendar.getCount();
                            notifyModelChanged(chargeCalendar);
                        } else {
                            // A fixed fallback toast is used when the server gives no error
                            // message.
                            if (TextUtils.isEmpty(bean.getErrorMessage())) {
                                ToolToast.showShort("获取信息失败");
                            } else {
                                ToolToast.showShort(bean.getErrorMessage());
                            }
                            showError();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        showError();
                    }

                    @Override
                    public void handleErrorCode(BaseBean bean) {
                        super.handleErrorCode(bean);
                        // After the base class handles the error code, this screen is closed.
                        finish();
                    }
                });
    }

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


    /**
     * A payment finished further along the flow closes this calendar screen through onBackPressed.
     */
    @BusReceiver
    public void onMainPayCompleteEvent(OnPayCompleteEvent onPayCompleteEvent) {
        onBackPressed();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.bt_dbt_ok:
                // Null means no day is selected, so the user is prompted and nothing proceeds.
                PriceCalendarDay calendarData = binder.getChooseData(viewDelegate);
                if (calendarData == null) {
                    ToolToast.showShort("请选择乘车日期");
                    return;
                } else {
                    try {
                        // Blocks when the order needs more than the day holds: with mCount 3,
                        // quantity "2" is refused and "5" passes. A quantity that is not a number
                        // only logs the exception, and goNext still runs.
                        if (mCount > Integer.parseInt(calendarData.getQuantity())) {
                            ToolToast.showShort("库存不足!");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    goNext(calendarData);
                }
                break;
            case R.id.errorStateButton:
                // Retry hides the error state and fetches the calendar again.
                binder.hideSth(viewDelegate);
                getCalendar();
                break;
        }
    }

    /**
     * Combines the chosen day, the view's whole calendar data and the order into a PreSaleOption
     * for the exchange edit screen.
     */
    private void goNext(PriceCalendarDay calendarData) {
        //设置PreSaleOption 乘车时间
        PriceCalendar calendar = viewDelegate.getTotalCalendarData();

        PayRequest payRequest = new PayRequest.Builder()
                .setSelectDate(ToolDateTime.formatDateTime(calendarData.getDay() * 1000L, "yyyy.MM.dd"))
                .setContactor(new Customer(calendar.getContact(), calendar.getContactMobile()))
                .setCount(mBean.getCount())
                .setCoreId(calendar.getCoreId())
                .setId(Long.parseLong(calendar.getId()))
                .setOrderId(String.valueOf(mBean.getOrderId()))
                .build();

        PreSaleOption preSaleOption = new PreSaleOption(calendar.getProductName(),
                calendar.getPrompt(), calendar.isAbroad(), payRequest);

        // Company id comes from the stored response, so this relies on a successful load.
        preSaleOption.setCompanyId(chargeCalendar.getCompanyId());
        preSaleOption.setShowSingularPrompt(calendar.isShowSingularPrompt());
        preSaleOption.setSingularPrompt(calendar.getSingularPrompt());

        SkipUtils.toPreSaleExchangeEditActivity(this,preSaleOption);
    }
}
