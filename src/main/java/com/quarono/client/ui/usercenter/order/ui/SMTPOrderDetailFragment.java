/*
 * Shows the details of one order. It reads the order id from the arguments, fetches the detail
 * through Retrofit and RxJava, fills the bound views in dataChange and offers pay, evaluate,
 * preview, contact and copy actions. getData makes the only network call; it runs from initView,
 * from onClick (the fragment is the listener given to Utils.showError), from the evaluation and
 * payment-complete bus events and when the payment countdown expires. The countdown is a Runnable
 * that re-posts itself each second on baseHandler and reports every remaining value to
 * handleMessage. Bus registration happens in bindLayout and is undone in onDestroy, which also
 * stops the timer and may post an order-change event.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.BaseFragmentV4;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.enums.OrderStatusEnum;
import com.quarono.client.event.EvaluationEvent;
import com.quarono.client.event.OnOrderChangeEvent;
import com.quarono.client.event.OnPayCompleteEvent;
import com.quarono.client.pay.bean.PayRequest;
import com.quarono.client.point.IOrder;
import com.quarono.client.ui.usercenter.order.bean.EvaluateOptions;
import com.quarono.client.ui.usercenter.order.bean.OrderDetail;
import com.quarono.client.ui.usercenter.order.bean.SMTPCardDetailBean;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.widget.ProgressWebView;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SMTPOrderDetailFragment extends BaseFragmentV4 implements View.OnClickListener {
    /**
     * Message code the timer sends with the remaining seconds as obj; handleMessage reacts to this
     * code only.
     */
    private static final int REFRESH_TIME = 101;
    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 订单倒计时
     */
    private int leftTime;
    /**
     * Checked by the timer on each run. recycleTimer clears it so a run stops re-posting itself,
     * and dataChange sets it back to true before restarting the countdown.
     */
    private boolean timerDog = true;
    /**
     * Set only by handleStatusChanged, when the countdown expires; onDestroy then posts
     * OnOrderChangeEvent.
     */
    private boolean isStatusChanged;
    @Bind(R.id.layout_scroll)
    ScrollView layoutScroll;
    @Bind(R.id.layout_progress)
    ProgressView mProgress;
    /**
     * 倒计时布局
     */
    @Bind(R.id.layout_left_time)
    LinearLayout layoutLeftTime;

    /**
     * 倒计时
     */
    @Bind(R.id.tv_time_left)
    TextView tvTimeLeft;
    /**
     * 订单号
     */
    @Bind(R.id.tv_order_id)
    TextView tvOrderId;

    /**
     * 订单状态
     */
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;

    /**
     * 订单名称
     */
    @Bind(R.id.tv_order_name)
    TextView tvOrderName;
    /**
     * 预览图标
     */
    @Bind(R.id.iv_preview_product)
    ImageView ivPreviewProduct;

    /**
     * 产品名称
     */
    @Bind(R.id.layout_order_name)
    ViewGroup layoutOrderName;

    /**
     * 预订人信息
     */
    @Bind(R.id.group_order_contact)
    LinearLayout groupOrderContact;


    /**
     * 详情列表
     */
    @Bind(R.id.lv_smtp_list)
    LinearListView listSmtp;
    /**
     * Created on the first successful load and refreshed in place on later loads.
     */
    private SMTPCardListAdapter cardListAdapter;

    /**
     * 查看详细支付金额
     */
    @Bind(R.id.tv_view_payment_detail)
    TextView tvViewPaymentDetail;

    /**
     * 真实支付
     */
    @Bind(R.id.group_real_payment)
    LinearLayout groupRealPayment;

    @Bind(R.id.tv_flag)
    TextView tvFlag;

    /**
     * 标题
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * 更多标题文字
     **/
    @Bind(R.id.more_title)
    TextView moreTitle;
    /**
     * 产品修改政策
     */
    @Bind(R.id.web_order_cancelRescheduleRule)
    ProgressWebView webOrderCancelRescheduleRule;
    /**
     * 产品修改政策布局
     */
    @Bind(R.id.group_cancelRescheduleRule)

    LinearLayout groupCancelRescheduleRule;

    /**
     * 预览布局
     */
    @Bind(R.id.group_preview_product)
    FrameLayout groupPreviewProduct;


    /**
     * 底部按钮区域
     */
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    /**
     * 实付
     */
    @Bind(R.id.tv_real_payment)

    TextView tvRealPayment;
    /**
     * 预订人信息
     */
    @Bind(R.id.tv_order_contact_flag)
    TextView tvOrderContactFlag;
    @Bind(R.id.tv_order_contact_name_and_mobile)
    TextView tvOrderContactNameAndMobile;

    /**
     * 在线客服
     */
    @Bind(R.id.tv_contact_onLine_service)
    TextView tvContactOnLineService;

    /**
     * 联系客服
     */
    @Bind(R.id.tv_contact_service)
    TextView tvContactService;
    /**
     * 支付或评价
     */
    @Bind(R.id.btn_payOrEvaluate)
    TextView btnPayOrEvaluate;
    /**
     * 联系人详情
     */
    @Bind(R.id.group_view_contact_detail)
    ViewGroup groupViewContactDetail;

    @Bind(R.id.group_view_pay_real)
    ViewGroup groupViewPayReal;


    /**
     * Each run decrements leftTime before reporting it, so the first tick fires at once and shows
     * one second less than the server value. With countDown 3 the messages carry 2, 1, 0 and then
     * -1, one second apart, and -1 makes handleMessage stop the timer and reload.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (timerDog) {
                --leftTime;
                baseHandler.obtainMessage(REFRESH_TIME, leftTime).sendToTarget();
                baseHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * 订单详情
     */
    private OrderDetail mOrderDetail;

    /**
     * Reloads after an evaluation so the status text and bottom button match the new state.
     */
    @BusReceiver
    public void onMainEvaluatedEvent(EvaluationEvent event) {
        getData();
    }

    /**
     * Reloads after payment so the countdown and pay button give way to the new status.
     */
    @BusReceiver
    public void onMainPayCompleteEvent(OnPayCompleteEvent event) {
        getData();
    }

    /**
     * Both steps are needed: removeCallbacks drops the pending tick, and clearing timerDog keeps a
     * run from scheduling another.
     */
    private void recycleTimer() {
        timerDog = false;
        baseHandler.removeCallbacks(timer);
    }

    /**
     * Hides the bottom buttons and the countdown before reloading, so the expired pay action is
     * not shown while the new status loads. dataChange shows them again only if the reloaded
     * status still calls for them.
     */
    private void handleStatusChanged() {
        //订单状态有变化时做标记，页面销毁时通知订单列表刷新
        isStatusChanged = true;
        recycleTimer();
        bottomLayout.setVisibility(View.GONE);
        layoutLeftTime.setVisibility(View.GONE);
        getData();
    }

    /**
     * Registration happens here and is paired with the unregister in onDestroy. Every bus receiver
     * just calls getData.
     */
    @Override
    public int bindLayout() {
        //注册事件
        Bus.getDefault().register(this);
        return R.layout.fragment_smtpass_order_details;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Stops the timer so no further ticks reach handleMessage. It announces an order change only
     * when the countdown expiry changed the order on this page.
     */
    @Override
    public void onDestroy() {
        Bus.getDefault().unregister(this);
        recycleTimer();
        if (isStatusChanged) {
            Bus.getDefault().post(new OnOrderChangeEvent());
        }
        super.onDestroy();
    }

    /**
     * 获取传递参数
     */
    @Override
    public void initParms(Bundle parms) {
        // Without this key orderId stays null, and the first getData then shows the invalid-order
        // toast and leaves the page.
        if (parms != null && parms.containsKey("com.quarono.client.KEY_INTENT_DATA")) {
            orderId = parms.getString("com.quarono.client.KEY_INTENT_DATA");
        }
    }

    /**
     * 加载视图
     */
    @Override
    public void initView(View view) {
        //隐藏底部购买按钮
        view.findViewById(R.id.bottom_bar_buy_btn).setVisibility(View.GONE);
        // The icon goes in the top slot, above the text. setCompoundDrawables uses the bounds the
        // drawable already has rather than its intrinsic size.
        tvContactOnLineService.setCompoundDrawables(
                null,
                Utils.getDrawableForText(mContext, R.drawable.icon_online_service_normal),
                null, null);
        tvContactService.setCompoundDrawables(
                null,
                Utils.getDrawableForText(mContext, R.drawable.icon_service_normal),
                null, null);
        // 4dp between icon and text, converted to pixels for the current screen density.
        tvContactOnLineService.setCompoundDrawablePadding(ToolUnit.dipTopx(4));
        tvContactService.setCompoundDrawablePadding(ToolUnit.dipTopx(4));
        // First load; the views are bound by now, so dataChange can fill them.
        getData();
    }

    /**
     * 业务处理
     */
    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The fragment is the listener passed to Utils.showError, so a click routed here retries
        // the load.
        VdsAgent.onClick(this, v);
        getData();
    }

    /**
     * 预览订单产品
     */
    @OnClick(R.id.layout_order_name)
    public void previewProduct() {
        // dataChange enables layoutOrderName only when both product type and product id are
        // positive, so the id passed here is positive.
        SkipUtils.toSMTPDetailActivity(mContext, mOrderDetail.getProductId());
    }


    /**
     * 立即支付或评价
     */
    @OnClick(R.id.btn_payOrEvaluate)
    void handleOrder() {
        // mOrderDetail stays null until a load succeeds. For statuses other than the two below,
        // the button does nothing.
        if (mOrderDetail == null) return;
        if (OrderStatusEnum.statusEquals(mOrderDetail.getStatus(), OrderStatusEnum.WAITING_FOR_PAYMENT)) {
            // The builder derives the payment request from the whole order detail.
            PayRequest payRequest = new PayRequest.Builder().create(mOrderDetail).build();
            SkipUtils.toPayActivity(mContext, payRequest);
        } else if (OrderStatusEnum.statusEquals(mOrderDetail.getStatus(), OrderStatusEnum.WAITING_FOR_SURVEY)) {
            // The evaluation screen receives the core order id, the target id as text and the type
            // description of this order.
            SkipUtils.toEvaluateActivity(
                    mContext,
                    new EvaluateOptions(
                            mOrderDetail.getCoreOrderId(),
                            String.valueOf(mOrderDetail.getTargetId()),
                            mOrderDetail.getTypeDesc()));
        }
    }

    /**
     * 查看支付明细
     */
    @OnClick(R.id.tv_view_payment_detail)
    void viewPaymentDetail() {
        // The dialog lists the items that mOrderDetail builds from its own payment data; its entry
        // point sits in groupViewPayReal, shown only when getPayInfo is non-null.
        new ViewOrderExtraDialog(mContext).create(
                R.drawable.icon_view_pay_detail_bg,
                "支付明细",
                mOrderDetail.buildPaymentDetailItems()
        ).show();
    }

    /**
     * 查看预订人
     */
    @OnClick(R.id.tv_view_order_contact_detail)
    void viewContactDetail() {
        // Contact details come from the order's info object, the same one dataChange checks before
        // showing the contact block.
        new ViewOrderExtraDialog(mContext).create(
                R.drawable.icon_view_customer_bg,
                "预订人详情",
                mOrderDetail.getInfo().buildContactDetail()
        ).show();
    }

    /**
     * 在线客服
     */
    @OnClick(R.id.tv_contact_onLine_service)
    protected void contactOnlineService() {
        // Needs no order data, unlike the other contact action.
        SkipUtils.toOnLineServer(mContext, "简途通订单详情");
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.tv_contact_service)
    protected void contactService() {
        // Offers the customer-service entries delivered with this order's detail.
        CustomerUtil.showCustomerServiceDialog(mContext, mOrderDetail.getCustomerServices());
    }

    /**
     * 复制订单到剪切板
     */
    @OnLongClick(R.id.tv_order_id)
    boolean copyOrderId() {
        //长按复制单号
        String orderInfo = tvOrderId.getText().toString().trim();
        // The label is built in dataChange as the prefix plus the id. For example, prefix plus
        // "A123" splits into an empty string and "A123", so length 2 copies "A123". A label
        // without the prefix, or with nothing after it, gives length 1 or less and returns false,
        // leaving the event unconsumed.
        if (!TextUtils.isEmpty(orderInfo)) {
            String[] orderExtra = orderInfo.split("订单号：");
            if (orderExtra.length > 1) {
                Utils.copyDataToClipboard(mContext, orderExtra[1].trim());
                ToolToast.showShort("订单号已复制到剪切板");
                return true;
            }
        }
        return false;
    }

    /**
     * 数据集填充
     */
    private synchronized void dataChange(OrderDetail orderDetail) {
        // A null payload leaves the previously shown order and views as they were.
        if (orderDetail == null) return;
        mOrderDetail = orderDetail;
        tvOrderName.setText(orderDetail.getProductName());
        // copyOrderId splits on this exact prefix, so changing the format text means changing the
        // split there too.
        tvOrderId.setText(String.format("订单号：%s", orderDetail.getShowOrderId()));
        tvOrderStatus.setText(orderDetail.getStatusDesc());
        tvOrderStatus.setTextColor(getResources()
                .getColor(orderDetail.isRedColor() ? R.color.red : R.color.sip_gray2));
        tvRealPayment.setText(String.format(Locale.CHINESE, "￥%s", orderDetail.getAmount()));
        // INVISIBLE keeps the status text's space in the row even when it is empty, while it is
        // hidden.
        if (TextUtils.isEmpty(orderDetail.getShowOrderId())) {
            tvOrderStatus.setVisibility(View.INVISIBLE);
        } else {
            tvOrderStatus.setVisibility(View.VISIBLE);
        }


        //是否显示预览布局
        int productType = mOrderDetail.getProductType();
        // Disabling layoutOrderName also stops its click handler, so previewProduct only runs when
        // a product id is known.
        if (productType > 0 && mOrderDetail.getProductId() > 0) {
            groupPreviewProduct.setVisibility(View.VISIBLE);
            layoutOrderName.setEnabled(true);
        } else {
            groupPreviewProduct.setVisibility(View.GONE);
            layoutOrderName.setEnabled(false);
        }

        // Reusing the adapter after the first load keeps the list bound to one adapter and only
        // swaps in the new cards.
        if (cardListAdapter == null) {
            cardListAdapter = new SMTPCardListAdapter(mContext, orderDetail.getCardDatas(), R.layout.item_smtp_detail_item);
            listSmtp.setAdapter(cardListAdapter);
        } else {
            cardListAdapter.refersh(orderDetail.getCardDatas());
        }

        //解析预订人信息
        if (orderDetail.getInfo() != null &&
                !TextUtils.isEmpty(orderDetail.getInfo().getContact()) &&
                !TextUtils.isEmpty(orderDetail.getInfo().getContactMobile())) {
            // The contact block appears only when info exists and both the contact name and the
            // mobile are non-empty; the link to the full contact details stays hidden in this
            // case.
            groupOrderContact.setVisibility(View.VISIBLE);
            tvOrderContactFlag.setText("联系人");
            groupViewContactDetail.setVisibility(View.GONE);
            tvOrderContactNameAndMobile.setText(String.format(Locale.CHINESE, "%s    %s",
                    orderDetail.getInfo().getContact(), orderDetail.getInfo().getContactMobile()));
        } else {
            groupOrderContact.setVisibility(View.GONE);
        }
        // These header views get a fixed title here, with the flag and the "more" text hidden for
        // this page.
        tvFlag.setVisibility(View.GONE);
        tvTitle.setText("退改规则");
        moreTitle.setVisibility(View.GONE);
        //解析退改政策
        if (!TextUtils.isEmpty(orderDetail.getCancelRescheduleRule())) {
            groupCancelRescheduleRule.setVisibility(View.VISIBLE);
            // The rule arrives as HTML text; with a null base URL the page loads against
            // about:blank, so relative links inside it have nothing to resolve against.
            webOrderCancelRescheduleRule.loadDataWithBaseURL(null, orderDetail.getCancelRescheduleRule(),
                    "text/html", "utf-8", null);
        } else {
            groupCancelRescheduleRule.setVisibility(View.GONE);
        }
        // The app-product flag matters only for orders waiting for payment, where it decides both
        // the pay button and the countdown.
        boolean isAppProduct = orderDetail.isAppProduct();
        if (OrderStatusEnum.statusEquals(mOrderDetail.getStatus(), OrderStatusEnum.WAITING_FOR_PAYMENT)) {
            bottomLayout.setVisibility(isAppProduct ? View.VISIBLE : View.GONE);
            btnPayOrEvaluate.setText(getString(R.string.pay_immediately));
            if (isAppProduct) {
                if (orderDetail.getCountDown() > 0) {
                    // Removing the pending tick before posting keeps repeated loads from running
                    // two timers at once, which would take two seconds off per second.
                    baseHandler.removeCallbacks(timer);
                    // Re-arms the flag in case handleStatusChanged or recycleTimer cleared it
                    // earlier.
                    timerDog = true;
                    layoutLeftTime.setVisibility(View.VISIBLE);
                    leftTime = orderDetail.getCountDown();
                    baseHandler.post(timer);
                } else {
                    layoutLeftTime.setVisibility(View.GONE);
                }
            } else {
                layoutLeftTime.setVisibility(View.GONE);
            }

        } else if (OrderStatusEnum.statusEquals(mOrderDetail.getStatus(), OrderStatusEnum.WAITING_FOR_SURVEY)) {
            // An order awaiting evaluation shows the same button relabelled, and no countdown.
            layoutLeftTime.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            btnPayOrEvaluate.setText(getString(R.string.evaluate_immediately));
        } else {
            // For all other statuses the action button and the countdown are hidden.
            btnPayOrEvaluate.setVisibility(View.GONE);
            layoutLeftTime.setVisibility(View.GONE);
        }


        // The paid amount row is shown only when the amount text is non-empty.
        if (TextUtils.isEmpty(mOrderDetail.getAmount())) {
            groupRealPayment.setVisibility(View.GONE);
        } else {
            groupRealPayment.setVisibility(View.VISIBLE);
        }

        if (mOrderDetail.getPayInfo() == null) {
            groupViewPayReal.setVisibility(View.GONE);
        } else {
            groupViewPayReal.setVisibility(View.VISIBLE);
        }
        // Swaps the loading view for the content only after every field above has been filled.
        mProgress.showContent();
    }

    private void getData() {

        // An empty id, or one such as "0" or "-5", shows a toast and leaves the page without any
        // request.
        if (TextUtils.isEmpty(orderId) || Long.parseLong(orderId) <= 0) {
            ToolToast.showShort(getResources().getString(R.string.order_invalid));
            mContext.onBackPressed();
            return;
        }

        mProgress.showLoading();

        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // The sign is computed over the map before the "sign" key is added, so it covers only
        // orderId; the first argument names the endpoint being signed.
        map.put("sign", SignUtil.getMd5Sign("ord/detail", true, map));
        // The request runs on the IO scheduler, and the callbacks run on the main thread so they
        // can update views.
        RetrofitApi.getInstance().create(IOrder.class).queryOrderDetails(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<OrderDetail>>(mContext, false) {
                    @Override
                    public void success(CommonBean<OrderDetail> bean) {
                        // A response that arrives but is not available shows the same error view
                        // as a network failure.
                        if (bean.available()) {
                            dataChange(bean.getData());
                        } else {
                            Utils.showError(mProgress, SMTPOrderDetailFragment.this);
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        Utils.showError(mProgress, SMTPOrderDetailFragment.this);
                    }
                });

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_TIME:
                // The timer sends leftTime autoboxed as an Integer, so unboxing it here is safe
                // for REFRESH_TIME messages.
                int time = (int) msg.obj;
                // Zero is still shown as remaining time, and only -1 counts as expiry.
                if (time < 0) {
                    //倒计时结束刷新订单，再次判断状态
                    handleStatusChanged();
                } else {
                    tvTimeLeft.setText(String.format(getString(R.string.order_left_time_format),
                            Utils.countLeftTime(time)));
                }
                break;
        }
    }

    /**
     * Renders each card of the order in its own row of the card list, using the
     * item_smtp_detail_item layout.
     */
    private class SMTPCardListAdapter extends BSimpleEAdapter<SMTPCardDetailBean> {
        private SMTPCardListAdapter(Context context, List<SMTPCardDetailBean> datas, int constantLayout) {
            super(context, datas, constantLayout);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List<SMTPCardDetailBean> list, Object obj) {
            // obj is the current row's element from the list, and the cast relies on the adapter
            // holding only SMTPCardDetailBean items.
            SMTPCardDetailBean bean = (SMTPCardDetailBean) obj;
            // Every row layout must contain an SMTPDetailItemView under this id; the card builds
            // its display item with the fragment's context.
            SMTPDetailItemView commonItemView=(SMTPDetailItemView) holder.getView(R.id.smtp_detail_common_item);
            commonItemView.showItem(bean.buildItem(SMTPOrderDetailFragment.this.mContext));
        }
    }
}
