/*
 * Lists the user's bound cards. getData fetches the card group from the server, and
 * handleDataChange fills the list, shows or hides the promote banner based on the returned order
 * id, and shows an empty group when no cards come back. The list reloads on the first business
 * call, on a retry tap after an error, on a bind-success event, and on a pay-complete event of the
 * simple tour pass type. The bus registration made in bindLayout is undone in destroy. Click
 * handlers lead to order detail, card binding, the bus order screen or the purchase index.
 */
package com.quarono.client.activity.smtp;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.smtp.MySmtpAdapter;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.smtp.SMTPCardBeanGroup;
import com.quarono.client.bean.smtp.SmtpCardBean;
import com.quarono.client.event.BindSmtpSuccessEvent;
import com.quarono.client.event.OnPayCompleteEvent;
import com.quarono.client.point.ISMTPass;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.client.widget.LoadMoreListView;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MySmtpListActivity extends BaseTitleActivity {
    @Bind(R.id.top_promote_layout)
    RelativeLayout topPromoteLayout;
    @Bind(R.id.lv_smtp_list)
    LoadMoreListView lvSmtpList;

    @Bind(R.id.btn_bind_go)
    Button btnBindGo;
    @Bind(R.id.btn_go_charge)
    Button btnGoCharge;
    @Bind(R.id.progress_layout)
    ProgressView progressLayout;
    @Bind(R.id.groupEmpty)
    ViewGroup groupEmpty;
    BaseIconStyleTitle mTitle;
    /**
     * Created on the first successful load and reused after that, so later loads refresh its data
     * instead of replacing the list's adapter.
     */
    private MySmtpAdapter mAdapter;
    /**
     * Holds the client order id from the latest successful load; it starts at 0 and is the id the
     * promote banner's click sends to order detail.
     */
    private long orderId;

    @Override
    public int bindLayout() {
        // Pairs with the unregister in destroy; without this registration the two @BusReceiver
        // methods never fire.
        Bus.getDefault().register(this);
        mTitle = new BaseIconStyleTitle(this, "", "我的简途通", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        return R.layout.activity_my_smtp_list;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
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
    public void onMainPayEvent(OnPayCompleteEvent event) {
        int mType = event.payResult.getType();
        // Only payments of the simple tour pass type reload the list; payments for other products
        // are ignored.
        if (mType == ProductType.TYPE_SIMPLE_TOUR_PASS.getmValue()) {
            getData();
        }
    }

    @BusReceiver
    public void onMainBindEvent(BindSmtpSuccessEvent event) {
        getData();
    }

    @OnClick({R.id.top_promote_layout, R.id.btn_bind_go, R.id.btn_go_charge})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before acting on it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_promote_layout: {//立即查看
                SkipUtils.toOrderDetailActivity(this, orderId, "QUARONO_PASS");
            }
            break;
            case R.id.btn_bind_go: {//绑定卡
                SkipUtils.toBindSmtpCardActivity(this, -1L);
            }
            break;
            case R.id.btn_go_charge:
                SkipUtils.toOrderBusActivity(this, QuaronoApp.getInstance().getAreaId(), 1);
                break;
            default:

                break;
        }
    }

    @OnClick(R.id.btnBuy)
    void buyCard() {
        SkipUtils.toSMTPIndexActivity(this);
    }

    @OnClick(R.id.btnBind)
    void bindCard() {
        SkipUtils.toBindSmtpCardActivity(this,-1L);
    }

    private void showError() {
        // Passes the ProgressView to Utils.showError with a retry listener; tapping retry runs
        // getData again, which shows the loading state first.
        Utils.showError(this, progressLayout, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getData();
            }
        });
    }

    private void handleDataChange(SMTPCardBeanGroup cardBeanGroup) {
        orderId = cardBeanGroup.getClientOrderId();
        // A positive id, e.g. 1024, shows the promote banner, while 0 or a negative id hides it.
        if (cardBeanGroup.getClientOrderId() > 0) {
            topPromoteLayout.setVisibility(View.VISIBLE);
        } else {
            topPromoteLayout.setVisibility(View.GONE);
        }
        ArrayList<SmtpCardBean> cardBeanArrayList = cardBeanGroup.getBindCards();
        // A null card list is treated as empty, so the adapter and the isEmpty check below never
        // see null.
        if (cardBeanArrayList == null) {
            cardBeanArrayList = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new MySmtpAdapter(this, cardBeanArrayList, R.layout.item_my_smtp_layout);
            lvSmtpList.setAdapter(mAdapter);
        } else {
            mAdapter.refersh(cardBeanArrayList);
        }
        progressLayout.showContent(R.id.top_promote_layout);
        // The empty group shows whenever the list is empty, including after a reload that returns
        // no cards, and hides again once cards come back.
        if (cardBeanArrayList.isEmpty()) {
            groupEmpty.setVisibility(View.VISIBLE);
        }else{
            groupEmpty.setVisibility(View.GONE);
        }
    }

    private void getData() {
        progressLayout.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        // The argument is evaluated before put runs, so the sign is computed over the still-empty
        // map plus the card/list path, not over itself.
        map.put("sign", SignUtil.getMd5Sign("card/list", true, map));
        // The request runs on an io thread and its result is delivered on the main thread, where
        // handleDataChange and showError touch views.
        RetrofitApi.getInstance().create(ISMTPass.class)
                .getSmtpList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<SMTPCardBeanGroup>>(this, false) {
                    @Override
                    public void success(CommonBean<SMTPCardBeanGroup> bean) {
                        // An unavailable response is handled like a network failure: it shows the
                        // error state without touching the adapter or orderId.
                        if (bean.available()) {
                            handleDataChange(bean.getData());
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        showError();
                    }
                });
    }
}
