/*
 * Shows a success screen after a pre-sale exchange, reusing the pay-result layout with
 * exchange-specific texts. initParms reads the order id from the launch bundle, and initView
 * replaces the layout's result, description and back-home texts. Three click handlers bound by the
 * generated binder then lead home, to the order detail for the stored id, or to a customer-service
 * dialog.
 */
package com.quarono.client.activity.presale;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

public class PreSaleExchangeResultActivity extends BaseTitleActivity {

    @Bind(R.id.iv_pay_result_bg)
    ImageView ivPayResultBg;
    @Bind(R.id.tv_pay_result)
    TextView tvPayResult;
    @Bind(R.id.tv_pay_result_desc)
    TextView tvPayResultDesc;
    @Bind(R.id.tv_preview)
    TextView tvPreview;
    @Bind(R.id.lv_pay_result_recommend)
    LinearListView lvPayResultRecommend;
    @Bind(R.id.iv_pay_result)
    ImageView ivPayResult;
    @Bind(R.id.layout_recommend)
    ViewGroup layoutRecommend;
    @Bind(R.id.tv_go_home)
    TextView tvGoHome;

    /**
     * Order id read from the launch bundle; it is 0 when the key is absent, because that is
     * getLong's default.
     */
    private long orderId;

    @Override
    public int bindLayout() {
        // Unlike the list screen, this title gets no click listener.
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.prs_sale_exchange_result), 0, 0, 0, null);
        mTitle.setNavigationBackListener(this);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addActivityHeader(mTitle);
        return R.layout.activity_pay_result;
    }

    @OnClick(R.id.tv_go_home)
    void goHome() {
        SkipUtils.backToHomeActivity(PreSaleExchangeResultActivity.this);
        onBackPressed();
    }

    @OnClick(R.id.tv_preview)
    void viewOrderDetail() {
        SkipUtils.toOrderDetailActivity(PreSaleExchangeResultActivity.this, orderId, "");
    }


    @OnClick(R.id.tv_pay_contact_service)
    void contactService() {
        CustomerUtil.showCustomerServiceDialog(PreSaleExchangeResultActivity.this, null);
    }

    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getLong("com.quarono.client.KEY_INTENT_DATA");
    }

    @Override
    public void initView(View view) {
        // The shared pay-result layout's texts are replaced here so that the screen reads as an
        // exchange success.
        tvPayResult.setText(R.string.pre_sale_exchange_success);
        tvGoHome.setText(R.string.exchange_success_back_home);
        tvPayResultDesc.setText(R.string.pre_sale_exchange_success_content);
    }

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
}
