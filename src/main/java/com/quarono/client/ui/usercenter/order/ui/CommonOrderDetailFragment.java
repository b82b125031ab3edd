/*
 * Shows the detail screen for one order. getData requests the order by the id taken from the
 * arguments, and dataChange fills every section from the returned OrderDetail. The bottom button,
 * the product row and the contact views then act on that stored detail. Payment and confirmation
 * deadlines are counted down by a self-reposting runnable on baseHandler, whose ticks come back
 * through handleMessage; when a countdown passes zero, the order is reloaded. Bus events for
 * evaluation, payment and refund also trigger a reload, and if a countdown expiry changed the
 * status, the fragment posts an order-change event when it is destroyed.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.quarono.client.bean.Customer;
import com.quarono.client.bean.ProductType;
import com.quarono.client.enums.OrderStatusEnum;
import com.quarono.client.event.EvaluationEvent;
import com.quarono.client.event.OnOrderChangeEvent;
import com.quarono.client.event.OnPayCompleteEvent;
import com.quarono.client.event.RefundSuccessEvent;
import com.quarono.client.pay.bean.PayRequest;
import com.quarono.client.point.IOrder;
import com.quarono.client.ui.usercenter.order.bean.EvaluateOptions;
import com.quarono.client.ui.usercenter.order.bean.OrderDetail;
import com.quarono.client.ui.usercenter.order.bean.OrderDetailPackage;
import com.quarono.client.ui.usercenter.order.bean.RefundData;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.util.order.OrderUtil;
import com.quarono.client.widget.ProgressWebView;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonOrderDetailFragment extends BaseFragmentV4 implements
        View.OnClickListener {
    /**
     * Message code for one countdown tick; its obj carries the remaining seconds as an Integer.
     */
    private static final int REFRESH_TIME = 0x65;
    @Bind(R.id.tv_time_left)
    TextView tvTimeLeft;
    @Bind(R.id.layout_left_time)
    LinearLayout layoutLeftTime;
    @Bind(R.id.groupOrderId)
    ViewGroup groupOrderId;
    @Bind(R.id.tv_order_id)
    TextView tvOrderId;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_order_name)
    TextView tvOrderName;
    @Bind(R.id.ticket_type_tview)
    TextView ticketTypeTview;
    @Bind(R.id.tour_number_tview)
    TextView tourNumberTview;
    @Bind(R.id.tour_time_tview)
    TextView tourTimeTview;
    @Bind(R.id.group_bus_info_layout)
    LinearLayout groupBusInfoLayout;
    @Bind(R.id.iv_preview_product)
    ImageView ivPreviewProduct;

    @Bind(R.id.layout_order_name)
    ViewGroup layoutOrderName;

    @Bind(R.id.layout_detail_basic_extras)
    LinearLayout layoutDetailBasicExtras;

    @Bind(R.id.group_package)
    LinearLayout groupPackage;
    @Bind(R.id.layout_package_content)
    LinearLayout layoutPackageContent;

    @Bind(R.id.group_order_contact)
    LinearLayout groupOrderContact;

    @Bind(R.id.listView_passengers)
    LinearListView listViewPassengers;
    @Bind(R.id.tv_view_payment_detail)
    TextView tvViewPaymentDetail;
    @Bind(R.id.group_real_payment)
    LinearLayout groupRealPayment;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.tv_flag)
    TextView tvFlag;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.more_title)
    TextView moreTitle;
    @Bind(R.id.web_order_cancelRescheduleRule)
    ProgressWebView webOrderCancelRescheduleRule;
    @Bind(R.id.group_cancelRescheduleRule)
    LinearLayout groupCancelRescheduleRule;
    @Bind(R.id.layout_scroll)
    ScrollView layoutScroll;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.layout_progress)
    ProgressView mProgress;
    @Bind(R.id.group_preview_product)
    FrameLayout groupPreviewProduct;
    @Bind(R.id.group_passengers)
    ViewGroup groupPassengers;
    @Bind(R.id.tv_real_payment)
    TextView tvRealPayment;
    @Bind(R.id.tv_order_contact_flag)
    TextView tvOrderContactFlag;
    @Bind(R.id.tv_order_contact_name_and_mobile)
    TextView tvOrderContactNameAndMobile;
    @Bind(R.id.tv_contact_onLine_service)
    TextView tvContactOnLineService;
    @Bind(R.id.tv_contact_service)
    TextView tvContactService;
    @Bind(R.id.btn_payOrEvaluate)
    TextView btnPayOrEvaluate;
    @Bind(R.id.group_view_contact_detail)
    ViewGroup groupViewContactDetail;
    @Bind(R.id.group_view_pay_real)
    ViewGroup groupViewPayReal;
    @Bind(R.id.tv_order_service_number)
    TextView tvServiceNumber;

    /**
     * The last order detail given to dataChange; the click handlers, the passenger adapter and the
     * countdown handler all read it, and it stays null until the first successful load.
     */
    private OrderDetail mOrderDetail;
    /**
     * Order id from the arguments, kept as a string and parsed only in getData to check that it is
     * a positive number.
     */
    private String orderId;
    /**
     * Seconds remaining on the active countdown, lowered by timer before each tick message.
     */
    private int leftTime;
    /**
     * Gate checked by timer on every run: recycleTimer clears it so that a run already queued
     * stops rescheduling itself, and dataChange sets it again right before starting a new
     * countdown.
     */
    private boolean timerDog = true;
    /**
     * Set only when a countdown expires, so that onDestroy tells the order list to refresh.
     */
    private boolean isStatusChanged;
    /**
     * Each run lowers leftTime by one, sends the new value as a REFRESH_TIME message and reposts
     * itself one second later. The first run happens as soon as it is posted, so a countdown of 3
     * shows 2, 1 and 0 on successive seconds, and the next run sends -1, which handleMessage
     * treats as expiry.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (timerDog) {
                leftTime--;
                baseHandler.obtainMessage(REFRESH_TIME, leftTime).sendToTarget();
                baseHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Reloads the detail after an evaluation event so that status and buttons reflect it; the
     * payment and refund receivers below do the same for their events.
     */
    @BusReceiver
    public void onMainEvaluatedEvent(EvaluationEvent event) {
        getData();
    }

    @BusReceiver
    public void onMainPayCompleteEvent(OnPayCompleteEvent event) {
        getData();
    }

    @BusReceiver
    public void onRefundSuccessEvent(RefundSuccessEvent event) {
        getData();
    }

    /**
     * Stops the countdown in two ways: the flag halts a run that is about to execute, and
     * removeCallbacks drops the pending delayed repost.
     */
    private void recycleTimer() {
        timerDog = false;
        baseHandler.removeCallbacks(timer);
    }

    /**
     * 处理当前订单状态改变
     */
    private void handleStatusChanged() {
        // Recorded so that onDestroy posts OnOrderChangeEvent; the countdown row and bottom bar
        // stay hidden until the reload below redraws them from the new status.
        isStatusChanged = true;
        recycleTimer();
        bottomLayout.setVisibility(View.GONE);
        layoutLeftTime.setVisibility(View.GONE);
        getData();
    }

    @Override
    public int bindLayout() {
        // Registration happens here, when the layout is requested, and is undone in onDestroy; the
        // bus receivers above start receiving from this point.
        Bus.getDefault().register(this);
        return R.layout.fragment_common_order_details;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregisters and stops the countdown before the base class tears down, so later ticks and
        // bus events are not handled by a destroyed fragment.
        Bus.getDefault().unregister(this);
        recycleTimer();
        if (isStatusChanged) {
            //通知刷新上级订单列表
            Bus.getDefault().post(new OnOrderChangeEvent());
        }
        super.onDestroy();
    }

    @Override
    public void initParms(Bundle parms) {
        // Without this key, orderId stays null and the first getData closes the screen with an
        // invalid-order message.
        if (parms != null && parms.containsKey("com.quarono.client.KEY_INTENT_DATA")) {
            orderId = parms.getString("com.quarono.client.KEY_INTENT_DATA");
        }
    }

    @Override
    public void initView(View view) {
        // Hidden unconditionally, because this screen never uses the buy button.
        view.findViewById(R.id.bottom_bar_buy_btn).setVisibility(View.GONE);
        //客服
        tvContactOnLineService.setCompoundDrawables(null, Utils.getDrawableForText(
                mContext, R.drawable.icon_online_service_normal), null, null);
        tvContactService.setCompoundDrawables(null, Utils.getDrawableForText(
                mContext, R.drawable.icon_service_normal), null, null);
        // Icons sit above the text, with a 4dp gap converted to pixels.
        tvContactOnLineService.setCompoundDrawablePadding(ToolUnit.dipTopx(4));
        tvContactService.setCompoundDrawablePadding(ToolUnit.dipTopx(4));

        // First load; later loads come from retry clicks, bus events and countdown expiry.
        getData();
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Acts as the retry action: the fragment is handed to Utils.showError as the click
        // listener, so tapping the error view reloads the order.
        VdsAgent.onClick(this, v);
        getData();
    }

    /**
     * 预览产品
     */
    @OnClick(R.id.layout_order_name)
    public void previewProduct() {
        // dataChange enables the row only when product type and product id are positive and
        // needAssistant is not 1, but these checks still cover the case where no detail is loaded
        // yet.
        if (mOrderDetail == null) {
            ToolToast.showShort("无效的订单详情");
            return;
        }
        int type = mOrderDetail.getProductType();
        if (type <= 0) {
            ToolToast.showShort("无效的产品类型");
            return;
        }
        // Tour and tour-package products open the bus ticket screen with mode 1 when the order was
        // created as SIMPLETOURPASS and 0 otherwise; pre-sale products use mode 3; every other
        // type opens the generic resource detail.
        if (type == ProductType.TYPE_TOUR.getmValue() || type == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
            SkipUtils.toBusTicketInfoActivity(mContext, mOrderDetail.getProductId(), TextUtils
                    .equals(mOrderDetail.getCreatedByType(), "SIMPLETOURPASS") ? 1 : 0);
        } else if (type == ProductType.TYPE_PRE_SALE.getmValue()) {
            SkipUtils.toBusTicketInfoActivity(mContext, mOrderDetail.getProductId(), 3);
        } else {
            SkipUtils.toResourceDetailActivity(mContext, mOrderDetail.getProductId());
        }
    }

    @OnClick(R.id.btn_payOrEvaluate)
    void handleOrder() {
        // Does nothing before the first successful load.
        if (mOrderDetail != null) {
            //显示退款按钮时，则为退款
            if (mOrderDetail.isShowRefundButton()) {
                // Refund takes precedence over the status branches: when the refund button is
                // flagged, the click always goes to handleRefund, even for a finished pre-sale
                // order whose button text dataChange changed to the exchange label.
                handleRefund();
            } else {
                // Only three cases act. Unpaid orders go to payment with a request built from the
                // detail, orders awaiting evaluation open the evaluation screen keyed by core
                // order id and target id, and finished pre-sale orders open the bus time list; any
                // other status leaves the click without effect.
                if (OrderStatusEnum.statusEquals(mOrderDetail.getStatus(), OrderStatusEnum.WAITING_FOR_PAYMENT)) {
                    PayRequest request = new PayRequest.Builder().create(mOrderDetail).build();
                    SkipUtils.toPayActivity(mContext, request);
                } else if (OrderStatusEnum.statusEquals(mOrderDetail.getStatus(), OrderStatusEnum.WAITING_FOR_SURVEY)) {
                    EvaluateOptions options = new EvaluateOptions(mOrderDetail.getCoreOrderId(),
                            String.valueOf(mOrderDetail.getTargetId()), mOrderDetail.getTypeDesc());
                    SkipUtils.toEvaluateActivity(mContext, options);
                } else if (OrderStatusEnum.statusEquals(mOrderDetail.getStatus(), OrderStatusEnum.FINISHED) && mOrderDetail.getProductType() == ProductType.TYPE_PRE_SALE.getmValue()) {
                    SkipUtils.goBusTimeListActivity(mContext, mOrderDetail);
                }
            }
        }
    }

    /**
     * Reads mOrderDetail directly, so it relies on dataChange having stored a detail before the
     * payment-detail link is tapped.
     */
    @OnClick(R.id.tv_view_payment_detail)
    void viewPaymentDetail() {
        /**
         * 查看支付详情
         */
        new ViewOrderExtraDialog(mContext).create(R.drawable.icon_view_pay_detail_bg, "支付明细",
                mOrderDetail.buildPaymentDetailItems()).show();
    }

    /**
     * Relies on a loaded detail whose info is present, because the contact rows come from
     * getInfo().
     */
    @OnClick(R.id.tv_view_order_contact_detail)
    void viewContactDetail() {
        /**
         * 预订人详情
         */
        new ViewOrderExtraDialog(mContext).create(R.drawable.icon_view_customer_bg, "预订人详情",
                mOrderDetail.getInfo().buildContactDetail()).show();
    }

    /**
     * 申请退款
     */
    private void handleRefund() {
        // Same test that greys the button in dataChange: an empty refund price or one that parses
        // to 0, such as "0.00", means no refund is possible, so no request is sent.
        if (TextUtils.isEmpty(mOrderDetail.getRefundPrice()) || Double.parseDouble(mOrderDetail.getRefundPrice()) == 0) {
            ToolToast.showShort("退款时间已过");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", mOrderDetail.getOrderId());
        // The sign is computed before the sign entry is put into the map, so it covers only
        // orderId, and it is keyed to the refund-info path.
        params.put("sign", SignUtil.getMd5Sign("ord/refund/info", true, params));
        // The request runs on an IO thread and the callbacks on the main thread, where they can
        // start an activity or show a toast.
        RetrofitApi.getInstance().create(IOrder.class)
                .getRefundData(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<RefundData>>(mContext) {
                    @Override
                    public void success(CommonBean<RefundData> bean) {
                        // Only an available response opens the refund form with the fetched refund
                        // data; otherwise the server's error text, or nothing when that text is
                        // null, is appended to the failure toast.
                        if (bean.available()) {
                            SkipUtils.toApplyRefundActivity(mContext, mOrderDetail.getOrderId(), bean.getData());
                        } else {
                            ToolToast.showShort("请求退款数据失败, ".concat(bean.getErrorMessage() == null ? "" : bean.getErrorMessage()));
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        // Connectivity decides the message: a failure while online reports a
                        // failed request, and otherwise the user is told that the network is
                        // unreachable.
                        if (NetworkUtils.isConnectInternet(mContext)) {
                            ToolToast.showShort("请求退款数据失败");
                        } else {
                            ToolToast.showShort("网络无法连接,请稍后再试");
                        }
                    }
                });
    }

    /**
     * 生成基本其他条目
     *
     * @param content 条目内容
     */
    private void generateExtraView(String content) {
        // Each entry is a title and content joined by "&". "Count&2" gives title Count and content
        // 2. "Title&" gives only a title, because trailing empty parts are dropped, and "A&B&C"
        // shows A and B and drops C. Empty input adds no row.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Inflated without attaching, so the row joins the container only if the split produced at
        // least one part.
        View basicExtra = LayoutInflater.from(mContext).inflate(R.layout.item_orderdetail_basic_extras,
                layoutDetailBasicExtras, false);
        TextView tvTitle = (TextView) basicExtra.findViewById(R.id.tv_order_extra_title);
        TextView tvContent = (TextView) basicExtra.findViewById(R.id.tv_order_extra);
        String[] data = content.split("&");
        // A lone "&" splits into an empty array, so nothing is added for it.
        if (data != null && data.length > 0) {
            if (!TextUtils.isEmpty(data[0])) {
                tvTitle.setText(data[0]);
            }
            if (data.length > 1) {
                if (!TextUtils.isEmpty(data[1])) {
                    tvContent.setText(data[1]);
                }
            }
            layoutDetailBasicExtras.addView(basicExtra);
        }
    }

    /**
     * 生成资源集合包条目
     */
    private void generatePackageView(final OrderDetailPackage detailPackage) {
        // Adds one icon-and-name row per package to layoutPackageContent, which dataChange empties
        // before each rebuild; the icon comes from getResourcesIdByType.
        View orderPackage = LayoutInflater.from(mContext).inflate(R.layout.item_order_package_contains,
                layoutPackageContent, false);
        ImageView ivPackageType = (ImageView) orderPackage.findViewById(R.id.iv_package_type);
        TextView tvPackageContent = (TextView) orderPackage.findViewById(R.id.tv_package_content);
        int resId = getResourcesIdByType(detailPackage.getType());
        ivPackageType.setImageResource(resId);
        tvPackageContent.setText(detailPackage.getName());
        layoutPackageContent.addView(orderPackage);
    }

    @OnClick(R.id.tv_contact_onLine_service)
    protected void contactOnlineService() {
        SkipUtils.toOnLineServer(mContext, "订单详情");
    }

    @OnClick(R.id.tv_contact_service)
    protected void contactService() {
        // Reads the loaded detail's service list, so it also depends on a completed load.
        CustomerUtil.showCustomerServiceDialog(mContext, mOrderDetail.getCustomerServices());
    }

    @OnLongClick(R.id.tv_order_id)
    boolean copyOrderId() {
        // Parses the order number back out of the displayed text rather than from mOrderDetail.
        // dataChange writes the number after the same prefix used in the split, so prefix plus
        // "123" splits into an empty part and "123", and "123" is copied.
        String orderInfo = tvOrderId.getText().toString().trim();
        if (!TextUtils.isEmpty(orderInfo)) {
            String[] data = orderInfo.split("订单号：");
            if (data.length > 1) {
                Utils.copyDataToClipboard(mContext, data[1].trim());
                ToolToast.showShort("订单号已复制到剪切板");
                return true;
            }
        }
        // Returning false when nothing was copied leaves the long press unconsumed.
        return false;
    }

    /**
     * 数据注入UI
     */
    private synchronized void dataChange(OrderDetail orderDetail) {
        // A null detail changes nothing, so the progress view keeps whatever state it had.
        if (orderDetail != null) {
            //start_刷新UI数据
            mOrderDetail = orderDetail;
            // The detail is stored first because later steps and the passenger adapter read
            // mOrderDetail. Orders created as SIMPLETOURPASS get 8dp dividers with no padding
            // between passengers; all others get 1dp dividers with a padding of 16.
            boolean isCreatedBySmtp = TextUtils.equals(mOrderDetail.getCreatedByType(), "SIMPLETOURPASS");
            if (isCreatedBySmtp) {
                listViewPassengers.setDividerThickness(ToolUnit.dipTopx(8));
                listViewPassengers.setDividerPadding(0);
            } else {
                listViewPassengers.setDividerThickness(ToolUnit.dipTopx(1));
                listViewPassengers.setDividerPadding(16);
            }
            // Both sections are reset to hidden on every load and shown again only when this
            // detail qualifies, since dataChange reruns on each refresh.
            groupBusInfoLayout.setVisibility(View.GONE);
            groupOrderContact.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(orderDetail.getVerifyCode())) {
                tvServiceNumber.setVisibility(View.VISIBLE);
                tvServiceNumber.setText(String.format("服务验证码：%s", orderDetail.getVerifyCode()));
                // A long press copies the verification code captured from this detail.
                tvServiceNumber.setOnLongClickListener(v -> {
                    Utils.copyDataToClipboard(mContext, orderDetail.getVerifyCode());
                    return true;
                });
            } else {
                tvServiceNumber.setVisibility(View.GONE);
            }
            tvOrderName.setText(orderDetail.getProductName());
            tvOrderId.setText(String.format("订单号：%s", orderDetail.getShowOrderId()));
            tvOrderStatus.setText(orderDetail.getStatusDesc());
            // Status text is red when the detail flags it, grey otherwise.
            tvOrderStatus.setTextColor(getResources().getColor(
                    orderDetail.isRedColor() ? R.color.red : R.color.sip_gray2));
            // INVISIBLE rather than GONE keeps the row's space when there is no displayed id.
            if (TextUtils.isEmpty(orderDetail.getShowOrderId())) {
                tvOrderId.setVisibility(View.INVISIBLE);
            } else {
                tvOrderId.setVisibility(View.VISIBLE);
            }
            // SIMPLETOURPASS orders use their own amount text instead of the currency format and
            // hide the real-payment group; for other orders, that group's visibility is decided
            // again near the end from the amount.
            String payPriceFormat;
            if (TextUtils.equals(orderDetail.getCreatedByType(), "SIMPLETOURPASS")) {
                payPriceFormat = "简途通%s天兑换";
            } else {
                payPriceFormat = "￥%s";
            }
            tvRealPayment.setText(String.format(Locale.CHINESE, payPriceFormat, mOrderDetail.getAmount()));
            if (TextUtils.equals(orderDetail.getCreatedByType(), "SIMPLETOURPASS")) {
                groupRealPayment.setVisibility(View.GONE);
            } else {
                groupRealPayment.setVisibility(View.VISIBLE);
            }
            //预览产品条件:产品类型存在，关联产品id存在，且needAssistant不为1
            int productType = mOrderDetail.getProductType();
            // Matches what previewProduct expects: a positive product type and product id, and
            // needAssistant not 1; otherwise the preview icon is hidden and the row stops taking
            // clicks.
            if (productType > 0 &&
                    mOrderDetail.getProductId() > 0 && 1 != mOrderDetail.getNeedAssistant()) {
                ivPreviewProduct.setVisibility(View.VISIBLE);
                layoutOrderName.setEnabled(true);
            } else {
                ivPreviewProduct.setVisibility(View.GONE);
                layoutOrderName.setEnabled(false);
            }
            // Dynamic rows from the previous load are removed before rebuilding; otherwise each
            // refresh would append duplicates.
            layoutDetailBasicExtras.removeAllViews();
            layoutPackageContent.removeAllViews();

            boolean availableInfo = orderDetail.getInfo() != null;
            boolean availablePayInfo = orderDetail.getPayInfo() != null;
            /***************ORDER_BASIC_EXTRAS****************/
            if (!TextUtils.isEmpty(orderDetail.getOrderType())) {
                // Rows are collected as title&content strings in display order; the whole
                // basic-extras block is skipped when the order type is empty.
                ArrayList<String> orderExtras = new ArrayList<>();
                if (availableInfo) {
                    //下单时间
                    orderExtras.add("下单时间".concat("&").concat(orderDetail.getInfo().getCreatedTime()));
                }
                // A missing note becomes an empty string, so the rows that use it still get a
                // value.
                String userNote = TextUtils.isEmpty(orderDetail.getUserNote()) ? "" : orderDetail.getUserNote();
                // TOURISM and PRODUCT orders get a quantity row, then rows chosen by type. A tour
                // shows the bus info block plus date and note rows, and a hotel shows the stay
                // range with the day count. Other types show a date row except for souvenirs.
                // Hotels and other types add an assistant row when a name exists, then the note.
                if (TextUtils.equals(orderDetail.getOrderType(), "TOURISM") || TextUtils.equals(orderDetail.getOrderType(), "PRODUCT")) {
                    //预订数量
                    if (availablePayInfo) {
                        orderExtras.add("预订数量".concat("&").concat(orderDetail.getPayInfo().getCount()));
                    }
                    //汽车票
                    if (orderDetail.getType() == ProductType.TYPE_TOUR.getmValue()) {
                        groupBusInfoLayout.setVisibility(View.VISIBLE);
                        ticketTypeTview.setText(orderDetail.getRoundTypeDesc());
                        tourNumberTview.setText(String.format(Locale.CHINESE, "%s日行程", orderDetail.getDayCount()));
                        tourTimeTview.setText(String.format(Locale.CHINESE, "%s发车", orderDetail.getStartTime()));
                        orderExtras.add("乘车日期".concat("&").concat(orderDetail.getTravelDate()));
                        orderExtras.add("乘车地点".concat("&").concat(userNote));
                    } else if (orderDetail.getType() == ProductType.TYPE_HOTEL.getmValue()) {
                        //酒店
                        orderExtras.add("入离日期".concat("&").concat(orderDetail.getTravelDate())
                                .concat(" 共").concat(orderDetail.getDayCount()).concat("晚"));
                        if (!TextUtils.isEmpty(orderDetail.getAssistantName())) {
                            orderExtras.add("行车助理".concat("&").concat(orderDetail.getAssistantName()));
                        }
                        orderExtras.add("使用方式".concat("&").concat(userNote));
                    } else {
                        //其它产品
                        if (orderDetail.getType() != ProductType.TYPE_SOUVENIR.getmValue()) {
                            orderExtras.add("使用日期".concat("&").concat(orderDetail.getTravelDate()));
                        }
                        if (!TextUtils.isEmpty(orderDetail.getAssistantName())) {
                            orderExtras.add("行车助理".concat("&").concat(orderDetail.getAssistantName()));
                        }
                        orderExtras.add("使用方式".concat("&").concat(userNote));
                    }
                } else {
                    //其它订单类型
                    //预订数量
                    if (availablePayInfo) {
                        // For other order types: quantity, then a travel-date row worded
                        // differently for CROWD_FUNDING and PRESELL and absent for any other type,
                        // then the note.
                        orderExtras.add("预订数量".concat("&").concat(orderDetail.getPayInfo().getCount()));
                    }
                    if (TextUtils.equals(orderDetail.getOrderType(), "CROWD_FUNDING")) {
                        //众筹
                        orderExtras.add("出行日期".concat("&").concat(orderDetail.getTravelDate()));
                    } else if (TextUtils.equals(orderDetail.getOrderType(), "PRESELL")) {
                        //预售
                        orderExtras.add("可出行日期".concat("&").concat(orderDetail.getTravelDate()));
                    }
                    orderExtras.add("预订须知".concat("&").concat(userNote));
                }
                // The info's custom note pair is appended after the type-specific rows whenever
                // info exists.
                if (orderDetail.getInfo() != null) {
                    String noteName = orderDetail.getInfo().getNoteName();
                    String noteValue = orderDetail.getInfo().getNoteValue();
                    orderExtras.add(String.format("%s&%s", noteName, noteValue));
                }
                if (!orderExtras.isEmpty()) {
                    for (String s : orderExtras) {
                        generateExtraView(s);
                    }
                }
            }
            /***************PACKAGE****************/
            ArrayList<OrderDetailPackage> packages = orderDetail.getPackages();
            // A null or empty package list hides the package section.
            if (packages != null && !packages.isEmpty()) {
                groupPackage.setVisibility(View.VISIBLE);
                for (OrderDetailPackage pack : packages) {
                    generatePackageView(pack);
                }
            } else {
                groupPackage.setVisibility(View.GONE);
            }
            /***************ORDER_CONTACT****************/
            if (availableInfo &&
                    !TextUtils.isEmpty(orderDetail.getInfo().getContact()) &&
                    !TextUtils.isEmpty(orderDetail.getInfo().getContactMobile())) {
                // Reached only when info has both a contact name and a mobile; otherwise the
                // section stays hidden from the reset above. Tour is tested on getType, pre-sale
                // and crowd-funding on getProductType; those show name and mobile together with no
                // detail link. Other products show only the name with a detail link, unless the
                // purchase type is multi-card, which switches to the name-and-mobile form.
                groupOrderContact.setVisibility(View.VISIBLE);
                if (orderDetail.getType() != ProductType.TYPE_TOUR.getmValue() && orderDetail.getProductType() != ProductType.TYPE_PRE_SALE.getmValue() && orderDetail.getProductType() != ProductType.TYPE_CROWD_FUNDING.getmValue()) {
                    //根据是否多卡产品选择标题
                    String contactFlag;
                    contactFlag = "预订人";
                    groupViewContactDetail.setVisibility(View.VISIBLE);
                    String contactMsg = String.format(Locale.CHINESE, "%s",
                            orderDetail.getInfo().getContact());
                    if (OrderUtil.isMutiCards(orderDetail.getPurchaseType())) {
                        groupViewContactDetail.setVisibility(View.GONE);
                        contactFlag = "联系人";
                        contactMsg = String.format(Locale.CHINESE, "%s    %s",
                                orderDetail.getInfo().getContact(),
                                orderDetail.getInfo().getContactMobile()
                        );
                    }
                    tvOrderContactFlag.setText(contactFlag);
                    tvOrderContactNameAndMobile.setText(contactMsg);
                } else {
                    tvOrderContactFlag.setText("联系人");
                    groupViewContactDetail.setVisibility(View.GONE);
                    tvOrderContactNameAndMobile.setText(String.format(Locale.CHINESE, "%s    %s",
                            orderDetail.getInfo().getContact(),
                            orderDetail.getInfo().getContactMobile()
                    ));
                }
            }
            /***************CUSTOMER****************/
            if (orderDetail.getCustomers() == null || orderDetail.getCustomers().isEmpty()) {
                // Without customers, the adapter is cleared so that no rows from an earlier load
                // remain.
                groupPassengers.setVisibility(View.GONE);
                listViewPassengers.setAdapter(null);
            } else {
                groupPassengers.setVisibility(View.VISIBLE);
                listViewPassengers.setAdapter(new PassengerAdapter(mContext, orderDetail
                        .getCustomers(), R.layout.item_order_view_passenger));
            }
            /***************CANCEL_RESCHEDULE_RULE****************/
            tvFlag.setVisibility(View.GONE);
            // The header views tvFlag, tvTitle and moreTitle are set up for the rule section on
            // each load.
            tvTitle.setText("退改规则");
            moreTitle.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(orderDetail.getCancelRescheduleRule())) {
                groupCancelRescheduleRule.setVisibility(View.VISIBLE);
                // The rule is HTML and is loaded as data with no base URL.
                webOrderCancelRescheduleRule.loadDataWithBaseURL(null, orderDetail.getCancelRescheduleRule(),
                        "text/html", "utf-8", null);
            } else {
                groupCancelRescheduleRule.setVisibility(View.GONE);
            }
            //start_刷新订单状态
            recycleTimer();
            // Any running countdown is stopped, and the countdown and bottom bars are hidden
            // before the status decides what to show, so a reload neither starts a second timer
            // chain nor keeps the previous state's bar.
            layoutLeftTime.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            // Payment UI is offered only for orders sold through APP; other unpaid orders show
            // neither the bottom bar nor a countdown.
            boolean isAppProduct = TextUtils.equals(orderDetail.getSellType(), "APP");
            if (OrderStatusEnum.statusEquals(orderDetail.getStatus(), OrderStatusEnum.WAITING_FOR_PAYMENT)) {
                /*待支付*/
                btnPayOrEvaluate.setText(getString(R.string.pay_immediately));
                bottomLayout.setVisibility(isAppProduct ? View.VISIBLE : View.GONE);
                //开启待支付倒计时
                if (isAppProduct && orderDetail.getCountDown() > 0) {
                    layoutLeftTime.setVisibility(View.VISIBLE);
                    leftTime = orderDetail.getCountDown();
                    // timerDog is re-armed before posting because recycleTimer just cleared it;
                    // the first tick runs as soon as the handler reaches it.
                    timerDog = true;
                    baseHandler.post(timer);
                }
            } else if (OrderStatusEnum.statusEquals(orderDetail.getStatus(), OrderStatusEnum.CONFIRMING)) {
                /*待确认*/
                if (orderDetail.getConfirmCountDown() > 0) {
                    // The confirmation countdown runs whatever the sell type, but the bottom bar
                    // stays hidden.
                    layoutLeftTime.setVisibility(View.VISIBLE);
                    leftTime = orderDetail.getConfirmCountDown();
                    timerDog = true;
                    baseHandler.post(timer);
                }
            } else if (OrderStatusEnum.statusEquals(orderDetail.getStatus(), OrderStatusEnum.WAITING_FOR_SURVEY)) {
                /*待评价*/
                layoutLeftTime.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                btnPayOrEvaluate.setText(getString(R.string.evaluate_immediately));
            }
            // A top message is shown in the countdown row; when a countdown was started above, its
            // first tick replaces this text with the countdown.
            if (!TextUtils.isEmpty(orderDetail.getTopMsg())) {
                layoutLeftTime.setVisibility(View.VISIBLE);
                tvTimeLeft.setText(orderDetail.getTopMsg());
            }

            // Applied after the status branches, so a refundable order shows the refund label and
            // bar whatever its status; the grey background marks the case where handleRefund
            // refuses with a toast.
            if (orderDetail.isShowRefundButton()) {
                bottomLayout.setVisibility(View.VISIBLE);
                btnPayOrEvaluate.setText(getString(R.string.apply_refund));
                if (TextUtils.isEmpty(mOrderDetail.getRefundPrice()) || Double.parseDouble
                        (mOrderDetail.getRefundPrice()) == 0) {
                    btnPayOrEvaluate.setBackgroundResource(R.color.sip_gray2);
                } else {
                    btnPayOrEvaluate.setBackgroundResource(R.drawable.rentange_red_selector);
                }
            }
            //预售
            if (orderDetail.getProductType() == ProductType.TYPE_PRE_SALE.getmValue()) {
                // Pre-sale orders repeat the top-message step and, when finished, relabel the
                // button for exchange. Because this runs after the refund step, it overrides the
                // refund label, while handleOrder still routes to refund first when the refund
                // button is flagged.
                if (!TextUtils.isEmpty(orderDetail.getTopMsg())) {
                    layoutLeftTime.setVisibility(View.VISIBLE);
                    tvTimeLeft.setText(orderDetail.getTopMsg());
                }
                if (OrderStatusEnum.statusEquals(orderDetail.getStatus(), OrderStatusEnum.FINISHED)) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    btnPayOrEvaluate.setText(R.string.pre_sale_exchange_content);
                }
            }
            // For orders not created as SIMPLETOURPASS, the real-payment group's final visibility
            // depends on the amount being non-empty, overriding the earlier setting, and the
            // pay-detail link needs pay info.
            if (!isCreatedBySmtp) {
                //实付价格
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
            }
            // Switches from loading to the content view only after every section is filled.
            mProgress.showContent();
        }
    }

    /**
     * 根据类型获取资源图片id
     *
     * @param type 资源类型
     * @return 图片资源ID
     */
    private int getResourcesIdByType(String type) {
        // Maps a package type key to its icon; unknown keys fall back to the same icon as
        // entertainment. type must not be null, since a string switch throws NullPointerException
        // on null.
        int id;
        switch (type) {
            case "hotel":
                id = R.drawable.sets_hotel_icon;
                break;
            case "scenic":
                id = R.drawable.sets_tickect_icon;
                break;
            case "entertainment":
                id = R.drawable.sets_activity_icon;
                break;
            case "catering":
                id = R.drawable.sets_food_icon;
                break;
            case "bus":
                id = R.drawable.sets_bus_icon;
                break;
            case "gift":
                id = R.drawable.sets_gift_icon;
                break;
            case "shuttle_bus":
                id = R.drawable.sets_jiebo_icon;
                break;
            default:
                id = R.drawable.sets_activity_icon;
                break;
        }
        return id;
    }

    /**
     * 乘客列表
     */
    class PassengerAdapter extends BSimpleEAdapter<Customer> {

        /**
         * Private, so only this fragment creates it, passing the detail's customer list and the
         * row layout.
         */
        private PassengerAdapter(Context context, List<Customer> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        /**
         * Fills one passenger row. The creator type is read from mOrderDetail at bind time, and
         * dataChange stores the detail before creating the adapter.
         */
        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List<Customer> datas,
                               Object o) {
            final Customer customer = (Customer) o;
            final boolean isCreatedBySmtp = TextUtils.equals(mOrderDetail.getCreatedByType(), "SIMPLETOURPASS");
            TextView tvPassengerNum = (TextView) holder.getView(R.id.tv_passenger_no);
            TextView tvPassengerName = (TextView) holder.getView(R.id.tv_passenger_name);
            TextView tvViewCustomer = (TextView) holder.getView(R.id.tv_view_customer_detail);
            View layoutRealPayment = holder.getView(R.id.group_real_payment);
            TextView tvRealPayment = (TextView) holder.getView(R.id.tv_pay_price);
            TextView tvViewPaymentDetail = (TextView) holder.getView(R.id.tv_view_payment_detail);
            //仅简途通订单显示价格
            layoutRealPayment.setVisibility(isCreatedBySmtp ? View.VISIBLE : View.GONE);
            //第x旅客
            final String tvNum = isCreatedBySmtp ? "出行人" : String.format(Locale.CHINESE, "旅客%d", position + 1);
            //旅客姓名
            final String name = customer.getName();
            //旅客价格
            String price = customer.getPersonalAmount();
            // SIMPLETOURPASS rows show a per-person price and a fixed label; other orders number
            // passengers from 1, so position 0 gets 1 and position 2 gets 3.
            tvPassengerNum.setText(tvNum);
            tvPassengerName.setText(name);
            tvRealPayment.setText(price);

            // The detail dialog is titled with the passenger's name for SIMPLETOURPASS orders and
            // with the numbered label otherwise; the pay-detail dialog lists this customer's own
            // payment items.
            tvViewCustomer.setOnClickListener(v -> new ViewOrderExtraDialog(mContext).create(R.drawable.icon_view_customer_bg, isCreatedBySmtp ? name : tvNum,
                    customer.buildCustomerDetail()).show());
            tvViewPaymentDetail.setOnClickListener(v -> new ViewOrderExtraDialog(mContext).create(R.drawable.icon_view_pay_detail_bg, "支付明细",
                    customer.buildCustomerPayDetail()).show());
        }
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_TIME:
                // A negative value means the timer ran past zero, so the order is treated as
                // changed and reloaded. Otherwise the text format follows the current status,
                // confirmation or payment, and the seconds are formatted by Utils.countLeftTime.
                int timeLeft = (Integer) msg.obj;
                if (timeLeft < 0) {
                    handleStatusChanged();
                } else {
                    if (OrderStatusEnum.statusEquals(mOrderDetail.getStatus(), OrderStatusEnum.CONFIRMING)) {
                        tvTimeLeft.setText(String.format(getString(R.string.order_confirm_left_time_format),
                                Utils.countLeftTime(timeLeft)));
                    } else {
                        tvTimeLeft.setText(String.format(getString(R.string.order_left_time_format),
                                Utils.countLeftTime(timeLeft)));
                    }
                }
                break;
        }
    }

    private void getData() {

        // An empty, zero or negative id, for example "0", shows the invalid-order toast and leaves
        // the screen instead of sending a request.
        if(TextUtils.isEmpty(orderId) || Long.parseLong(orderId) <= 0) {
            ToolToast.showShort(getResources().getString(R.string.order_invalid));
            mContext.onBackPressed();
            return;
        }

        // The loading view stays until dataChange shows content or showError swaps in the error
        // view, with this fragment as the retry listener.
        mProgress.showLoading();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("orderId", orderId);
        // As in handleRefund, the sign is computed over a map holding only orderId and then added,
        // this time for the order-detail path.
        maps.put("sign", SignUtil.getMd5Sign("ord/detail", true, maps));

        RetrofitApi.getInstance().create(IOrder.class).queryOrderDetails(maps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<OrderDetail>>(mContext, false) {
                    @Override
                    public void success(CommonBean<OrderDetail> bean) {
                        // An unavailable response is handled like a request failure: both show the
                        // error view.
                        if (bean.available()) {
                            dataChange(bean.getData());
                        } else {
                            Utils.showError(mProgress, CommonOrderDetailFragment.this);
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        Utils.showError(mProgress, CommonOrderDetailFragment.this);
                    }
                });
    }

}
