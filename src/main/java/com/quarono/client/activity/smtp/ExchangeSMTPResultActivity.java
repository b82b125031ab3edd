/*
 * Success screen shown after an exchange. It overwrites the result layout's texts with
 * exchange-success wording and offers three exits: the order detail for the order id it was
 * started with, the home screen, or the Smtp list screen. The order id arrives through initParms
 * and is read only by viewOrderDetail. The three click handlers are linked to their views by
 * ExchangeSMTPResultActivity$$ViewBinder.
 */
package com.quarono.client.activity.smtp;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

public class ExchangeSMTPResultActivity extends BaseTitleActivity {
    @Bind(R.id.iv_pay_result_bg)
    ImageView ivPayResultBg;
    @Bind(R.id.iv_pay_result)
    ImageView ivPayResult;
    @Bind(R.id.tv_pay_result)
    TextView tvPayResult;
    @Bind(R.id.tv_pay_result_desc)
    TextView tvPayResultDesc;
    @Bind(R.id.tv_pay_contact_service)
    TextView tvPayContactService;
    @Bind(R.id.tv_exchange)
    TextView tvExchange;
    @Bind(R.id.tv_go_home)
    TextView tvGoHome;
    @Bind(R.id.tv_preview_my_smtps)
    TextView tvPreviewMySmtps;

    /**
     * Holds the order id read in initParms; it stays 0 if the bundle lacks the key, because
     * Bundle.getLong returns 0 for a missing key.
     */
    private long orderId;

    @Override
    public int bindLayout() {
        // Builds the title bar with the exchange-result string, makes its toolbar the support
        // action bar and enables the up arrow, with this activity receiving back taps.
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.exchange_result), 0, 0, 0, null);
        mTitle.setNavigationBackListener(this);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addActivityHeader(mTitle);
        return R.layout.activity_bind_smtp_card_result;
    }

    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getLong("com.quarono.client.KEY_INTENT_DATA");
    }

    @Override
    public void initView(View view) {
        // The layout's default texts are replaced so this screen always reads as a successful
        // exchange.
        tvExchange.setText(getString(R.string.view_my_order));
        tvPayResult.setText(getString(R.string.exchange_success));
        tvGoHome.setText(getString(R.string.exchange_success_back_home));
        tvPayResultDesc.setText(getString(R.string.exchange_success_content));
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

    @OnClick(R.id.tv_go_home)
    void goHome() {
        // After SkipUtils is asked to go home, onBackPressed also closes this result screen.
        SkipUtils.backToHomeActivity(this);
        onBackPressed();
    }

    @OnClick(R.id.tv_preview_my_smtps)
    void previewMySmtps() {
        SkipUtils.toSmtpListActivity(this);
    }

    @OnClick(R.id.tv_exchange)
    void viewOrderDetail() {
        // The type argument is empty here, unlike MySmtpListActivity, which passes
        // "QUARONO_PASS".
        SkipUtils.toOrderDetailActivity(this, orderId, "");
    }
}
