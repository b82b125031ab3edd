/*
 * Shows the result screen after a card is bound. It builds its own title bar in bindLayout, offers
 * three exits (home, the card list, or ordering a bus trip) and posts BindSmtpSuccessEvent when
 * destroyed. The parameter, view, business, resume and message hooks are empty.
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

import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.event.BindSmtpSuccessEvent;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

public class BindSMTPCardResultActivity extends BaseTitleActivity {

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

    @Override
    public int bindLayout() {
        // The title is built and attached here, before the layout id is returned, and its back
        // navigation is routed to this activity.
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this,getString(R.string.bind_result),0,0,0,null);
        mTitle.setNavigationBackListener(this);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addActivityHeader(mTitle);
        return R.layout.activity_bind_smtp_card_result;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick(R.id.tv_go_home)
    void goHome() {
        SkipUtils.backToHomeActivity(this);
        onBackPressed();
    }

    @OnClick(R.id.tv_preview_my_smtps)
    void previewMySmtps() {
        SkipUtils.toSmtpListActivity(this);
    }

    @OnClick(R.id.tv_exchange)
    void exchangeTravel() {
        SkipUtils.toOrderBusActivity(this,
                QuaronoApp.getInstance().getAreaId(), 1);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Posted every time the screen is destroyed, whichever exit was taken, so listeners learn
        // of the bind when the result screen goes away.
        Bus.getDefault().post(new BindSmtpSuccessEvent());
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
