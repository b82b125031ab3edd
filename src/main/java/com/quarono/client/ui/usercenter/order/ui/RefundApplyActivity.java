/*
 * Refund application screen. It reads an order id and optional RefundData from the launch bundle,
 * then shows the refund amount, a reason list and HTML cancellation rules. initView reads
 * refundData, which only initParms sets, so it relies on initParms having run first. A reason
 * picked in ChoseRefundReasonDialog comes back through onReasonSelected into selectedReason. The
 * confirm button requires that reason, asks for confirmation, and then posts a signed request; on
 * success it broadcasts RefundSuccessEvent and closes.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.event.RefundSuccessEvent;
import com.quarono.client.point.IOrder;
import com.quarono.client.ui.usercenter.order.bean.RefundData;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请退款
 */
public class RefundApplyActivity extends BaseTitleActivity implements ChoseRefundReasonDialog.OnReasonSelectedCallback {

    // user chose refund reason
    private String selectedReason;
    /**
     * Filled once in initView, from the server reasons when there are any and otherwise from the
     * local string array. The reason dialog is given this list.
     */
    private ArrayList<String> refundReasonList = new ArrayList<>();

    @Bind(R.id.tvSelectRefundReason)
    TextView tvSelectRefundReason;

    @Bind(R.id.webCancelRescheduleRule)
    WebView webCancelRescheduleRule;

    @Bind(R.id.groupCancelRescheduleRule)
    LinearLayout groupCancelRescheduleRule;

    @OnClick(R.id.tvSelectRefundReason)
    void selectRefundReason() {

        // Each tap builds a new dialog. The last chosen reason is passed in so it shows as
        // preselected, and nothing is preselected before the first choice.
        ChoseRefundReasonDialog choseRefundReasonDialog = new ChoseRefundReasonDialog(this)
                .listReason(refundReasonList);

        if (!TextUtils.isEmpty(selectedReason)) {
            choseRefundReasonDialog.currentReason(selectedReason);
        }

        // The activity is the callback, so a pick lands in onReasonSelected.
        choseRefundReasonDialog.setCallback(this);

        choseRefundReasonDialog.show();

    }

    private String orderId;

    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, "申请退款", 0, 0, 0);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        return R.layout.activity_select_refund_reason;
    }

    @Override
    public void initView(View view) {

        // The amount is shown only when refundData has a non-empty price; for example "120.00" is
        // shown as "￥120.00".
        if (refundData != null && !TextUtils.isEmpty(refundData.getRefundPrice())) {
            tvRefundSum.setText(String.format("￥%s", refundData.getRefundPrice()));
        }

        // 传入列表原因为空 加载本地原因
        if (refundData != null && refundData.getRefundReasons() != null && !refundData.getRefundReasons().isEmpty()) {
            // Server-supplied reasons take priority; an empty or null list falls back to
            // R.array.refund_reasons.
            refundReasonList.addAll(refundData.getRefundReasons());
        } else {
            String[] refundReasonArray = getResources().getStringArray(R.array.refund_reasons);
            Collections.addAll(refundReasonList, refundReasonArray);
        }

        // 传入退款规则文案为空 不显示退款规则
        if (refundData != null && refundData.getSaleCancelRuleStr() != null && !refundData.getSaleCancelRuleStr().isEmpty()) {
            // The rule text is loaded as inline HTML with no base URL. Without rule text the whole
            // rule group is hidden instead of leaving an empty WebView.
            webCancelRescheduleRule.loadDataWithBaseURL(null, refundData.getSaleCancelRuleStr(), "text/html", "UTF-8", null);
        } else {
            groupCancelRescheduleRule.setVisibility(View.GONE);
        }
    }

    @Override
    public void initParms(Bundle parms) {
        // orderId is read before refundData; both may be null if the bundle lacks the keys.
        orderId = parms.getString("com.quarono.client.KEY_INTENT_DATA");
        refundData = (RefundData) parms.getSerializable("com.quarono.client.KEY_INTENT_EXTRA");
    }

    private RefundData refundData;

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onReasonSelected(ChoseRefundReasonDialog.RefundReason refundReason) {
        // tune style
        if (TextUtils.isEmpty(selectedReason)) {
            // The color and arrow change only on the first selection, while selectedReason is
            // still empty; later picks just replace the text.
            tvSelectRefundReason.setTextColor(getResources().getColor(R.color.sip_gray2));
            tvSelectRefundReason.setCompoundDrawables(null, null, Utils.getDrawableForText(RefundApplyActivity.this, R.drawable.jump_gray_icon), null);
        }

        selectedReason = refundReason.getReason();
        tvSelectRefundReason.setText(selectedReason);
    }

    private void submitRefundReason(String refundReason) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("refundReason", refundReason);
        // The sign is computed after orderId and refundReason are in the map and before the sign
        // itself is added, so it covers exactly those two entries.
        params.put("sign", SignUtil.getMd5Sign("ord/refund/apply", true, params));

        // The request runs on the IO scheduler and its results arrive on the main thread, which
        // the toasts and finish() below need.
        RetrofitApi.getInstance().create(IOrder.class).refundOrder(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<CommonBean>(RefundApplyActivity.this) {
                    @Override
                    public void success(CommonBean bean) {
                        // A response that is not available() keeps the screen open and shows the
                        // server's error message.
                        if (bean.available()) {
                            ToolToast.showShort("申请退款成功!");
                            // The event is posted before finish so subscribers can refresh the
                            // order state.
                            Bus.getDefault().post(new RefundSuccessEvent());
                            RefundApplyActivity.this.finish();
                        } else {
                            ToolToast.showShort(bean.getErrorMessage());
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        // The failure text depends on connectivity, telling offline users to check
                        // the network.
                        if (NetworkUtils.isConnectInternet(RefundApplyActivity.this))
                            ToolToast.showShort("申请退款失败!");
                        else
                            ToolToast.showShort("申请退款失败，请检查网络连接!");
                    }
                });
    }

    @Bind(R.id.tvRefundSum)
    TextView tvRefundSum;

    @Bind(R.id.tvTopMsg)
    TextView tvTopMsg;

    @OnClick(R.id.btnConfirmSubmit)
    void showSubmitRefundDialog() {
        // Submission is blocked until a reason has been chosen.
        if (TextUtils.isEmpty(selectedReason)) {
            ToolToast.showShort("请选择退款原因");
        } else {

            // The dialog body is the server's topMsg, or null when no RefundData was passed.
            CustomerUtil.showExitPromote(this, "申请退款说明", refundData != null ? refundData.getTopMsg() : null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // The dialog is dismissed first, then the request is sent with the reason held
                    // at confirmation time.
                    submitRefundReason(selectedReason);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

        }
    }


}
