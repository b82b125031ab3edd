/*
 * Shows an order summary for the product in an incoming PayRequest, asks the server for payment
 * channel data, starts Alipay or WeChat Pay with it and routes the outcome to a result screen.
 * bindLayout sets up the WeChat API, progress dialog, bus registration and a background
 * HandlerThread; initParms stores the request that initView, initData and doBusiness then read. A
 * payment click calls pay, whose network success posts the OrderResult to PayHandler on the
 * background looper, which starts the chosen SDK. Alipay answers there, WeChat later through a bus
 * event, and both end in sendPayResult on the main-thread baseHandler.
 */
package com.quarono.client.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.drivingassisstantHouse.library.tools.SLog;
import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.google.gson.Gson;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.ProductType;
import com.quarono.client.config.Constant;
import com.quarono.client.event.OnPayCompleteEvent;
import com.quarono.client.event.WXPayEvent;
import com.quarono.client.pay.alipay.bean.AliPayResult;
import com.quarono.client.pay.bean.OrderResult;
import com.quarono.client.pay.bean.PayRequest;
import com.quarono.client.pay.bean.PayResult;
import com.quarono.client.point.IOrder;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.widget.CustomProgressDialog;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付Activity
 */
public class PayActivity extends BaseTitleActivity {

    /**
     * Message codes handled by baseHandler in handleMessage; they only need to differ from each
     * other, since the payment-type codes 1 and 2 travel on the separate payHandler.
     */
    private static final int FLAG_HANDLE_DISMISS_DIALOG = 5;
    private static final int FLAG_UPDATE_TIME = 500;
    private static final int FLAG_HANDLE_PAY_RESULT = 600;

    /**
     * 微信支付发送
     * */
    private IWXAPI api;
    /**
     * 支付签名
     * */
    private String sign;
    /**
     * 支付订单
     * */
    private PayRequest payRequest;
    /**
     * 支付结果
     * */
    private PayResult payResult = new PayResult();
    /***
     * 标题
     * */
    @Bind(R.id.tv_pay_title)
    TextView tvPayTitle;
    /***
     * 出游时间
     * */
    @Bind(R.id.tv_departure_date)
    TextView tvDepartureDate;
    /***
     * 分割线
     * */
    @Bind(R.id.diver_line)
    ImageView diverline;
    /***
     * 总价格
     * */
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    /***
     * 乘坐人数
     * */
    @Bind(R.id.tv_amount)
    TextView tvPassengerNum;
    /**
     * 支付宝
     */
    @Bind(R.id.layout_aliPay)
    LinearLayout layoutAliPay;
    /**
     * 微信支付
     */
    @Bind(R.id.layout_weChatPay)
    LinearLayout layoutWeChatPay;
    /**
     * 跟随滚动的整体layout
     */
    @Bind(R.id.layout_pay_root)
    ProgressView layoutPayRoot;
    @Bind(R.id.tv_time_left)
    TextView tvTimeLeft;
    /**
     * 额外订单信息
     * */
    @Bind(R.id.layout_order_extra)
    LinearLayout layoutOrderExtra;

    @Bind(R.id.tv_travel_type)
    TextView tvTravelType;

    @Bind(R.id.tv_travel_days)
    TextView tvTravelDays;

    @Bind(R.id.tv_travel_start_time)
    TextView tvTravelStartTime;

    @Bind(R.id.tv_amount_desc)
    TextView tvAmountDesc;

    @Bind(R.id.layout_pay_info)
    ViewGroup layoutPayInfo;

    /**
     * Seconds left to pay, seeded in doBusiness and lowered by one on each run of timer; it can go
     * negative, which handleMessage treats as expiry.
     */
    private int leftTime;

    /**
     * Shown when the server returns channel data, and dismissed through FLAG_HANDLE_DISMISS_DIALOG
     * shortly after PayHandler picks up the message.
     */
    private CustomProgressDialog mProgress;

    /**
     * 时间定时
     * */
    private boolean timeDog = true;

    /**
     * Besides returning the layout id, this does the one-time setup later steps rely on: the
     * WeChat API used by payWithWeChat and PayHandler, the progress dialog, the bus registration
     * that delivers WXPayEvent and OnPayCompleteEvent, and the thread whose looper backs
     * payHandler.
     */
    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this,
                getString(R.string.pay_order_title), 0, 0, 0, null);
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 注册到微信
        api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        mProgress = new CustomProgressDialog(this);

        Bus.getDefault().register(this);
        // The thread is started before its looper is taken, because getLooper waits until the
        // running thread has prepared one; destroy quits it, so each activity instance owns one
        // such thread.
        HandlerThread handlerThread = new HandlerThread("PAY_HANDLER_THREAD");
        handlerThread.start();
        payHandler = new PayHandler(handlerThread.getLooper());
        return R.layout.activity_pay;
    }

    /**
     * Maps the request's product type to the order type string kept in payResult for the result
     * screen; tour types and the catch-all product case also record the product id, and
     * Long.parseLong throws NumberFormatException if getId is not a decimal number. Without the
     * key, payRequest stays null, while initView, initData and doBusiness all read it.
     */
    @Override
    public void initParms(Bundle parms) {
        if (null != parms && parms.containsKey("com.quarono.client.KEY_INTENT_DATA")) {
            payRequest = (PayRequest) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
            if (payRequest.getType() == ProductType.TYPE_SIMPLE_TOUR_PASS.getmValue()) {
                payResult.setOrderType("QUARONO_PASS");
            } else if(payRequest.getType() == ProductType.TYPE_PRE_SALE.getmValue()) {
                payResult.setOrderType("PRESELL");
            } else if(payRequest.getType() == ProductType.TYPE_CROWD_FUNDING.getmValue()) {
                payResult.setOrderType("CROWD_FUNDING");
            } else if(payRequest.getType() == ProductType.TYPE_TOUR.getmValue()
                    || payRequest.getType() == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
                payResult.setOrderType("TOURISM");
                payResult.setProductId(Long.parseLong(payRequest.getId()));
            } else {
                payResult.setOrderType("PRODUCT");
                payResult.setProductId(Long.parseLong(payRequest.getId()));
            }
        }
    }

    @Override
    public void initView(View view) {
        ViewUtils.SetTouchView(layoutAliPay, layoutWeChatPay);
        tvPayTitle.setText(payRequest.getProductName());
        String price = String.format("￥ %s", payRequest.getTotalPrice());
        tvTotalPrice.setText(Utils.subZeroAndDot(price));
        // These label and count values are a default; initData repeats or overrides them when
        // getPayFrom is 2.
        if (payRequest.getType() == ProductType.TYPE_TOUR.getmValue() ||
                payRequest.getType() == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
            tvAmountDesc.setText("乘车人数");
            // Tour counts print getCustomerNum with %d, so it must be an integral value; other
            // types print getCount with %s.
            tvPassengerNum.setText(String.format(Locale.CHINESE, "%d", payRequest.getCustomerNum()));
        } else if (payRequest.getType() == ProductType.TYPE_HOTEL.getmValue()) {
            tvAmountDesc.setText("房间数");
            tvPassengerNum.setText(String.format("%s", payRequest.getCount()));
        } else {
            tvAmountDesc.setText("份数");
            tvPassengerNum.setText(String.format("%s", payRequest.getCount()));
        }
        initData();
    }

    private void initData() {
        // The info block starts hidden and is shown only for payFrom 2, so any other value leaves
        // it and the fields inside it hidden.
        layoutPayInfo.setVisibility(View.GONE);
        if (payRequest.getPayFrom() == 2) {
            layoutPayInfo.setVisibility(View.VISIBLE);
            if(payRequest.getType() ==  ProductType.TYPE_TOUR.getmValue()
                    || payRequest.getType() == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
                // Tour types log a bus or package event and fill the trip date, start time, day
                // count and ticket label; getRoundType must equal ROUND exactly to get the
                // round-trip text.
                UmengUtils.event(this,payRequest.getType() ==  ProductType.TYPE_TOUR.getmValue()
                        ? UmengUtils.CLICK_EVENT.EVENT_PAY_BUS : UmengUtils.CLICK_EVENT.EVENT_PAY_PACKAGE);
                tvDepartureDate.setText(String.format("乘车日期：%s", payRequest.getSelectDate()));
                tvTravelStartTime.setText(String.format("%s 发车", payRequest.getStartTime()));
                tvAmountDesc.setText("乘车人数");
                tvPassengerNum.setText(String.format(Locale.CHINESE, "%d", payRequest.getCustomerNum()));
                tvTravelDays.setText(String.format("%s 日行程", payRequest.getDayCount()));
                tvTravelType.setText(TextUtils.equals(payRequest.getRoundType(), "ROUND") ? "往返车票" : "单程车票");
            } else {
                // Non-tour orders hide the extra trip row; hotels show a check-in and check-out
                // range, other types show a date or area line whose prefix depends on the type.
                layoutOrderExtra.setVisibility(View.GONE);
                if (payRequest.getType() == ProductType.TYPE_HOTEL.getmValue()) {
                    UmengUtils.event(this,UmengUtils.CLICK_EVENT.EVENT_PAY_HOTEL);
                    tvAmountDesc.setText("房间数");
                    tvPassengerNum.setText(String.format("%s", payRequest.getCount()));
                    tvDepartureDate.setText(String.format("入离日期：%s - %s", payRequest.getSelectDate(), payRequest.getEndDate()));
                } else {
                    if(payRequest.getType() == ProductType.TYPE_ACTIVITY.getmValue()) {
                        UmengUtils.event(this,UmengUtils.CLICK_EVENT.EVENT_PAY_ACTIVITY);
                    } else if(payRequest.getType() == ProductType.TYPE_FOOD.getmValue()) {
                        UmengUtils.event(this,UmengUtils.CLICK_EVENT.EVENT_PAY_FOOD);
                    } else if(payRequest.getType() == ProductType.TYPE_SIMPLE_TOUR_PASS.getmValue()
                            || payRequest.getType() == ProductType.TYPE_PRE_SALE.getmValue()
                            || payRequest.getType() == ProductType.TYPE_CROWD_FUNDING.getmValue()) {
                        // 这些类型不统计
                    } else if(payRequest.getType() == ProductType.TYPE_SHUTTLE.getmValue()) {
                        UmengUtils.event(this,UmengUtils.CLICK_EVENT.EVENT_PAY_CAR);
                    } else if(payRequest.getType() == ProductType.TYPE_SOUVENIR.getmValue()) {
                        UmengUtils.event(this,UmengUtils.CLICK_EVENT.EVENT_PAY_GIFT);
                    } else if(payRequest.getType() == ProductType.TYPE_SPORT.getmValue()) {
                        UmengUtils.event(this,UmengUtils.CLICK_EVENT.EVENT_PAY_TICKET);
                    }
                    tvAmountDesc.setText("份数");
                    tvPassengerNum.setText(String.format("%s", payRequest.getCount()));
                    if (payRequest.getType() == ProductType.TYPE_SIMPLE_TOUR_PASS.getmValue()) {
                        tvDepartureDate.setText(String.format("使用范围：%s", payRequest.getUseArea()));
                    } else if (payRequest.getType() == ProductType.TYPE_PRE_SALE.getmValue()) {
                        tvDepartureDate.setText(String.format("可出行时间段：%s", payRequest.getSelectDate()));
                    } else {
                        tvDepartureDate.setText(String.format("使用日期：%s", payRequest.getSelectDate()));
                    }
                }
            }
        }
        // Runs whatever payFrom is, so souvenir orders never show the date line or its divider.
        if (payRequest.getType() == ProductType.TYPE_SOUVENIR.getmValue()) {
            tvDepartureDate.setVisibility(View.GONE);
            diverline.setVisibility(View.GONE);
        }
    }

    /**
     * With a time left of zero or less no timer starts, so the screen never closes by itself and
     * tvTimeLeft is never updated.
     */
    @Override
    public void doBusiness(Context mContext) {
        // An existing order is paid within its time left; the timer counts it down.
        leftTime = payRequest.getLeftTime();
        if (leftTime > 0) {
            baseHandler.post(timer);
        }
    }

    @Override
    public void resume() {
    }

    /**
     * payHandler is emptied and its looper quit before the field is set to null, and that null is
     * what makes a late network success in pay return early. Unregistering the bus stops WeChat
     * and completion events from reaching this activity, and recycleTimer ends the countdown.
     */
    @Override
    public void destroy() {
        if (null != payHandler) {
            payHandler.removeCallbacksAndMessages(null);
            if(null != payHandler.getLooper()){
                payHandler.getLooper().quit();
            }
            payHandler = null;
        }
        Bus.getDefault().unregister(this);
        recycleTimer();
    }

    /**
     * 释放计时器
     * */
    private void recycleTimer() {
        // removeCallbacks drops the queued run, and the cleared flag makes any run that still
        // executes return without reposting.
        timeDog = false;
        baseHandler.removeCallbacks(timer);

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FLAG_HANDLE_DISMISS_DIALOG :
                mProgress.dismiss();
                break;
            // arg1 is leftTime after the decrement. From a left time of 2: the first run sends 1
            // and the next 0, both shown; the third sends -1, which stops the timer and leaves the
            // screen.
            case FLAG_UPDATE_TIME:
                int time = msg.arg1;
                if (time < 0) {
                    recycleTimer();

                    onBackPressed();
                } else {
                    // The text reads the field leftTime, which still equals arg1 here because the
                    // timer sends the value right after lowering it and runs again only a second
                    // later.
                    tvTimeLeft.setText(String.format(getString(R.string.order_left_time_format), Utils.countLeftTime(leftTime)));
                }
                break;
            case FLAG_HANDLE_PAY_RESULT:
                handlePayResult(msg.arg1, msg.arg2);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.layout_aliPay)
    void payWithAli(View view) {
        pay(FLAG_ALI_PAY);
    }

    /**
     * Without the WeChat client the user gets a toast and no order request is sent to the server.
     */
    @OnClick(R.id.layout_weChatPay)
    void payWithWeChat(View view) {
        if (!api.isWXAppInstalled()) {
            ToolToast.showShort("请先安装微信客户端！");
            return;
        }
        pay(FLAG_WX_PAY);
    }

    //支付宝
    private static final int FLAG_ALI_PAY = 1;

    //微信
    private static final int FLAG_WX_PAY = 2;

    /**
     * 第三方支付处理
     * */
    private class PayHandler extends Handler {
        public PayHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the background thread with what set to the payment type and obj to the server's
         * OrderResult. The dialog dismissal is queued on baseHandler first, 200 ms ahead, so it
         * fires even while the Alipay call below blocks this thread. sign is stored before either
         * SDK starts because handleWxPayResult later compares WeChat's extData with it.
         */
        @Override
        public void handleMessage(Message msg) {
            baseHandler.sendEmptyMessageDelayed(FLAG_HANDLE_DISMISS_DIALOG, 200);
            OrderResult payResult = (OrderResult) msg.obj;
            sign = payResult.getSign();
            payRequest.getBuilder().setOrderId(payResult.getOrderId());
            String payInfo = payResult.getChannelData();
            switch (msg.what) {
                case FLAG_ALI_PAY:
                    PayTask alipayTask = new PayTask(PayActivity.this);
                    // PayTask.pay returns only when the Alipay flow ends, which is why it runs on
                    // this thread and not the UI thread; its result string becomes an AliPayResult
                    // that is reported through sendPayResult.
                    String result = alipayTask.pay(payInfo);
                    AliPayResult aliPayResult = new AliPayResult(result);
                    handleAliPayResult(aliPayResult);
                    break;
                case FLAG_WX_PAY:
                    try {
                        JSONObject jsonObject = new JSONObject(payInfo);
                        PayReq req = new PayReq();
                        req.appId = "YOUR_WECHAT_APP_ID";
                        req.partnerId = jsonObject.getString("partnerid");
                        req.prepayId = jsonObject.getString("prepayid");
                        req.nonceStr = jsonObject.getString("noncestr");
                        req.timeStamp = jsonObject.getString("timestamp");
                        req.packageValue = "Sign=WXPay";
                        req.sign = jsonObject.getString("sign");
                        // extData carries the server sign through WeChat and back in the PayResp,
                        // so handleWxPayResult accepts a success only for this request.
                        req.extData = sign;
                        api.sendReq(req);
                    } catch (Exception e) {
                        Utils.handleException(e);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 调起第三方支付的Handler
     * */
    private PayHandler payHandler;
    /**
     * Builds the signed parameter map for one of three endpoints and posts the server's answer to
     * payHandler. Without an order id a new order is made: pass and pre-sale types use pay/stpass
     * or pay/presell, every other type uses pay/booking; with an order id, pay/re is called with
     * just that id. In each branch the sign is computed last from the map filled so far, so any
     * new parameter must be put before that line to be signed.
     */
    private void pay(int payType) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("payType", payType);
        String url = Constant.URL.URL_BASE_URL_;
        String remotePath = "";
        if(TextUtils.isEmpty(payRequest.getOrderId())) {
            if(payRequest.getType() == ProductType.TYPE_SIMPLE_TOUR_PASS.getmValue()
                    || payRequest.getType() == ProductType.TYPE_PRE_SALE.getmValue()) {
                remotePath = payRequest.getType() == ProductType.TYPE_SIMPLE_TOUR_PASS.getmValue() ? "pay/stpass" : "pay/presell";
                String type = payRequest.getType() == ProductType.TYPE_SIMPLE_TOUR_PASS.getmValue() ? "stpass" : "presell";
                url = url.concat(remotePath);
                if(payRequest.getType() == ProductType.TYPE_PRE_SALE.getmValue()) {
                    Gson gson = new Gson();
                    String contactor = gson.toJson(payRequest.getContactor());
                    param.put("contactor", contactor);
                }
                param.put("id", payRequest.getId());
                param.put("count", payRequest.getCount());
                param.put("type", type);
                param.put("sign", SignUtil.getMd5Sign(remotePath, true, param));
            } else {
                remotePath = "pay/booking";
                url = url.concat(remotePath);
                Gson gson = new Gson();
                String contactor = gson.toJson(payRequest.getContactor());
                String customers = gson.toJson(payRequest.getCustomers());

                param.put("id", payRequest.getId());
                param.put("coreId", payRequest.getCoreId());
                param.put("contactor", contactor);
                param.put("count", payRequest.getCount());
                if(!TextUtils.isEmpty(payRequest.getCouponKey())) {
                    param.put("couponKey", payRequest.getCouponKey());
                }
                if(!TextUtils.isEmpty(payRequest.getSelectDate())) {
                    // Dates arrive in yyyy.MM.dd form and are sent in yyyy-MM-dd form.
                    param.put("selectDate", ToolDateTime.formatDateTime(ToolDateTime.parseDate(payRequest.getSelectDate(),"yyyy.MM.dd"),"yyyy-MM-dd"));
                }
                if(!TextUtils.isEmpty(payRequest.getEndDate())) {
                    param.put("endDate", ToolDateTime.formatDateTime(ToolDateTime.parseDate(payRequest.getEndDate(),"yyyy.MM.dd"),"yyyy-MM-dd"));
                }
                if((null != customers) && !customers.isEmpty()) {
                    param.put("customers", customers);
                }
                if(!TextUtils.isEmpty(payRequest.getNoteValue()) && !TextUtils.isEmpty(payRequest.getNoteName())) {
                    param.put("noteName", payRequest.getNoteName());
                    param.put("noteValue", payRequest.getNoteValue());
                }
                if(!TextUtils.isEmpty(payRequest.getSourceId())) {
                    param.put("userPurchaseId", payRequest.getSourceId());
                }
                if(!TextUtils.isEmpty(payRequest.getNote())) {
                    param.put("note", payRequest.getNote());
                }
                // Tour and tour-package orders go as type tourism and never carry assistant
                // fields; other orders carry them only when getAssistantId is positive.
                boolean isTourism = payRequest.getType() ==  ProductType.TYPE_TOUR.getmValue()
                        || payRequest.getType() == ProductType.TYPE_TOUR_PACKAGE.getmValue();
                if(!isTourism){
                    if(payRequest.getAssistantId() > 0) {
                        param.put("assistantId", payRequest.getAssistantId());
                        param.put("assistantName", payRequest.getAssistantName());
                    }
                }
                param.put("type", isTourism ? "tourism" : "product");
                param.put("sign", SignUtil.getMd5Sign(remotePath, true, param));
            }
        } else {
            remotePath = "pay/re";
            url = url.concat(remotePath);
            param.put("id", payRequest.getOrderId());
            param.put("sign", SignUtil.getMd5Sign(remotePath, true, param));
        }

        // The request runs on the io scheduler and its callbacks on the main thread, so success
        // can show mProgress and toasts directly.
        RetrofitApi.getInstance().create(IOrder.class)
                .payOrder(url, param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<OrderResult>>(this) {
                    @Override
                    public void success(CommonBean<OrderResult> data) {
                        // A null payHandler means destroy has run, so the answer is dropped
                        // without showing the dialog.
                        if (null == payHandler) {
                            return;
                        }
                        if (data.available()) {
                            mProgress.show();
                            OrderResult payResult = data.getData();
                            // The record id goes into the activity's payResult field, not the
                            // local OrderResult of the same name, so the result screen receives
                            // it.
                            PayActivity.this.payResult.setRecordId(payResult.getRecordId());
                            // The payment type becomes the message's what, which PayHandler
                            // switches on to choose Alipay or WeChat.
                            payHandler.obtainMessage(payType, payResult).sendToTarget();
                        } else {
                            ToolToast.showShort(getString(R.string.request_pay_failed).concat(data.getErrorMessage() == null ? "" : data.getErrorMessage()));
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        ToolToast.showShort(getString(R.string.request_pay_failed));
                    }
                });
    }

    /**
     * Posted once by doBusiness, then reposts itself every 1000 ms; each run lowers leftTime by
     * one and hands the new value to handleMessage, which ends the countdown once it drops below
     * zero.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            if(!timeDog) {
                baseHandler.removeCallbacks(this);
                return;
            }
            leftTime--;
            Message message = baseHandler.obtainMessage(FLAG_UPDATE_TIME, leftTime, 0, null);
            message.sendToTarget();

            baseHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 微信支付响应
     * */
    @BusReceiver
    public void onMainThreadEvent(final WXPayEvent wxPayEvent) {
        // The bus delivers WeChat's response here; handleWxPayResult ignores any response that is
        // not a pay response.
        handleWxPayResult(wxPayEvent.baseResp);
    }

    /**
     * 支付完成（用来销毁界面）
     * */
    @BusReceiver
    public void onMainPayCompleteEvent(OnPayCompleteEvent event) {
        // Another screen posting OnPayCompleteEvent closes this one, so the pay page does not stay
        // behind the result.
        onBackPressed();
    }

    private void checkPayResult() {
    }

    /**
     * 处理交易结果
     * */
    private void handlePayResult(int status, int resultResId) {

        // Runs on the main thread through FLAG_HANDLE_PAY_RESULT; the toast always shows, and
        // statuses 1 for success and 2 for failure also fill payResult and open the result screen.
        ToolToast.showShort(resultResId);
        // 状态 3 不跳转结果页
        if (status != 3) {
            payResult.setStatus(status);
            // Long.parseLong needs the request's order id to be a non-empty decimal number at this
            // point.
            payResult.setOrderId(Long.parseLong(payRequest.getOrderId()));
            payResult.setType(payRequest.getType());
            SkipUtils.toPayReultActivity(PayActivity.this, payResult);
        }

    }

    /**
     * 支付结果统一交给主线程的handler处理
     * @param status      状态
     * @param resultResId 结果的提示
     */
    private void sendPayResult(int status, int resultResId) {
        // Alipay results arrive on the payment thread and WeChat results on the bus callback, so
        // this message moves the toast and navigation onto baseHandler.
        baseHandler.obtainMessage(FLAG_HANDLE_PAY_RESULT, status, resultResId).sendToTarget();
    }

    /**
     * 微信支付结果
     * @param resp OnWXPayEvent
     */
    private void handleWxPayResult(BaseResp resp) {
        // 5: 微信支付响应
        if (resp.getType() == 5) {
            // Success needs both errCode 0 and extData equal to the sign stored in PayHandler;
            // errCode 0 with a different extData falls to the failure branch with status 2.
            PayResp payResp = (PayResp) resp;
            // 支付成功
            if (resp.errCode == 0
                    && TextUtils.equals(payResp.extData, sign)) {
                sendPayResult(1, R.string.pay_status_success);
            } else if (resp.errCode == -2) {
                // 支付取消
                sendPayResult(3, R.string.pay_status_canceled);
            } else {
                // 支付失败
                sendPayResult(2, R.string.pay_status_failed);
            }
        }
    }

    /**
     * 处理支付结果
     *
     * @param payResult 支付结果
     */
    private void handleAliPayResult(AliPayResult payResult) {
        // Status 1 is success and 6002 gives 2; null input, 8000, 6001 and any other code give 3,
        // so they show a toast but open no result screen.
        if (payResult == null) {
            sendPayResult(3, R.string.pay_status_abnormal);
        } else {
            // resultInfo is only logged; the decision rests on isSuccess and the status code.
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            SLog.d("resultInfo : " + resultInfo);
            if (payResult.isSuccess()) {
                sendPayResult(1, R.string.pay_status_success);
            } else {
                String resultStatus = payResult.getResultStatus();

                if (TextUtils.equals(resultStatus, "8000")) {
                    sendPayResult(3, R.string.pay_status_processing);

                } else if (TextUtils.equals(resultStatus, "6001")) {
                    sendPayResult(3, R.string.pay_status_canceled);
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    sendPayResult(2, R.string.pay_status_failed);
                } else {
                    sendPayResult(3, R.string.pay_status_abnormal);
                }
            }
        }
    }
}
