/*
 * Shows a bus ticket product detail screen. initParms reads the product id and a source type. The
 * source type picks the view delegate class and is sent with the detail request. loadData runs
 * when business starts and on any click, shows loading state, and on a usable response hands the
 * data to the data binder through notifyModelChanged.
 */
package com.quarono.client.ui.production;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.View;

import com.quarono.client.bean.BaseBean;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.presale.PreSellBusTicketBean;
import com.quarono.client.databind.BaseFadingDataBindActivity;
import com.quarono.client.databind.BusTicketDetailDataBinder;
import com.quarono.client.util.RequestUtil;
import com.quarono.client.view.BusTicketDetailForSmtpViewDelegate;
import com.quarono.client.view.BusTicketDetailViewDelegate;
import com.quarono.client.view.delegate.BusTicketDetailForPreSellDelegate;
import com.umeng.socialize.UMShareAPI;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description :产品大纲
 */
public class BusTicketDetailInfoActivity extends BaseFadingDataBindActivity<BusTicketDetailViewDelegate, BusTicketDetailDataBinder>
        implements View.OnClickListener {

    private String id;
    //1,smtp,2,平台地接 3,cms的预售
    private int from;

    @Override
    public void initParms(Bundle parms) {
        // A missing id becomes the string "-1", because the long default is converted to text for
        // the request.
        id = String.valueOf(parms.getLong("com.quarono.client.KEY_INTENT_DATA", -1L));
        // A missing source type is 0, which falls to the default delegate in getDelegateClass.
        from = parms.getInt("com.quarono.client.KEY_INTENT_PAGE_FROM_TYPE", 0);

    }

    @Override
    public void doBusiness(Context mContext) {
        loadData();
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        viewDelegate.destory();
    }

    @Override
    public void onClick(View view) {
        // Any click routed to this activity repeats the request, for example one from a view that
        // was given this activity in showLoadingError.
        loadData();
    }

    @Override
    public void handleMessage(Message msg) {

    }


    private void loadData() {
        // Loading stays on until a usable response arrives. Either error path shows the loading
        // error instead.
        viewDelegate.setLoading(true);
        // The request runs on the io scheduler and results are observed on the main thread, so the
        // delegate is only touched on the UI thread.
        RequestUtil.doGetBusTicketDetail(RequestUtil.RequestType.BUS_TICKET_DETAIL, from, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<PreSellBusTicketBean>>(this, false) {
                    @Override
                    public void success(CommonBean<PreSellBusTicketBean> bean) {
                        // A response that is not available() is handled like a network failure,
                        // and no data is bound.
                        if (bean.available()) {
                            viewDelegate.setLoading(false);
                            notifyModelChanged(bean.getData());
                        } else {
                            viewDelegate.showLoadingError(BusTicketDetailInfoActivity.this);
                        }
                    }

                    @Override
                    public void failure(String e) {
                        viewDelegate.showLoadingError(BusTicketDetailInfoActivity.this);
                    }

                    // Server error codes get the base handling first, then the screen closes.
                    @Override
                    public void handleErrorCode(BaseBean bean) {
                        super.handleErrorCode(bean);
                        finish();
                    }
                });
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only the source type is written to the saved state, not the id.
        outState.putInt("com.quarono.client.KEY_INTENT_PAGE_FROM_TYPE", from);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected Class getDelegateClass() {
        Class clz = null;
        // Case 1 uses the SMTP delegate and case 3 the presale delegate. Case 2 and any other
        // value use the platform delegate.
        switch (from) {
            case 1:
                clz = BusTicketDetailForSmtpViewDelegate.class;
                break;
            case 2://平台地接
                clz = BusTicketDetailViewDelegate.class;
                break;
            case 3:
                clz = BusTicketDetailForPreSellDelegate.class;
                break;
            default:
                clz = BusTicketDetailViewDelegate.class;
        }
        return clz;
    }

    @Override
    public Class<BusTicketDetailDataBinder> getDataBinderClass() {
        return BusTicketDetailDataBinder.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to UMShareAPI so its share flows receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
