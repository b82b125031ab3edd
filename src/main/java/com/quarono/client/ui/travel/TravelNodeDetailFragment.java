package com.quarono.client.ui.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BaseFragment;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.point.ITravel;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.widget.ProgressWebView;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 行程节点详情
 * Use TravelNodeDetailActivity
 */
public class TravelNodeDetailFragment extends BaseFragment {

    @Bind(R.id.layout_travel_nodes_root) ProgressView layoutTravelNodesRoot;
    @Bind(R.id.webTravelDetail) ProgressWebView webView;

    private long recordId;
    private long sourceId;

    /**
     * One listener instance is reused by every error view, and each click refetches.
     */
    private ReloadDataListener reloadDataListener = new ReloadDataListener();

    @Override
    public int bindLayout() {
        Bus.getDefault().register(this);
        return R.layout.fragment_travel_nodes_detail;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        recordId = parms.getLong("com.quarono.client.KEY_INTENT_DATA", -1);
        // Both default to -1. getData treats a recordId of -1 as unavailable, and sourceId is
        // forwarded only when positive.
        sourceId = parms.getLong("sourceId", -1);
    }

    @Override
    public void onDestroy() {
        Bus.getDefault().unregister(this);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // quarono://app/path_to_activity
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("quarono://app/")) {
                        view.stopLoading();
                        Intent brandIntent = SkipUtils.getPushIntent(mContext, url);
                        if (brandIntent != null) {
                            // sourceId is added only when greater than zero, so the default -1 is
                            // never passed on.
                            if (0 < sourceId) {
                                brandIntent.putExtra("sourceId", sourceId);
                            }
                            mContext.startActivity(brandIntent);
                        }
                    } else {
                        view.loadUrl(url);
                    }
                }
                // Returning true in every case means the WebView never follows a link by itself.
                // App links open activities, other links go through loadUrl, and an empty url does
                // nothing.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each finished page, including pages reached through links.
                webView.addImageClickListener();
            }
        });
    }

    private void getData() {
        // With the default -1 the user sees the unavailable message and no request is made; any
        // other value, including 0, is queried.
        if (- 1 == recordId) {
            ToolToast.showShort(getResources().getString(R.string.travel_unavailable));
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("recordId", recordId);
            // The sign is computed over params before "sign" itself is added, so it covers only
            // recordId.
            String sign = SignUtil.getMd5Sign("profile/tourism/detail", true, params);
            params.put("sign", sign);
            RetrofitApi.getInstance().create(ITravel.class).queryMyTravelDetails(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CommonSubscriber<CommonBean<String>>(mContext) {
                        @Override
                        public void success(CommonBean<String> stringCommonBean) {
                            if (stringCommonBean != null) {
                                // A null response and one whose available() is false both show the
                                // error view, as a failure does.
                                if (stringCommonBean.available()) {
                                    String data = stringCommonBean.getData();
                                    dataChange(data);
                                } else {
                                    showError();
                                }
                            } else {
                                showError();
                            }
                        }

                        @Override
                        public void failure(String s) {
                            showError();
                        }
                    });
        }
    }

    private void dataChange(String data) {
        // With a null base URL the WebView uses about:blank as the origin, so relative links in
        // the HTML don't resolve against the service.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        layoutTravelNodesRoot.showContent();
    }

    private void showError() {
        // The error view's click runs getData again through reloadDataListener.
        Utils.showError(layoutTravelNodesRoot, reloadDataListener);
    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
    }

    @Override
    public void onDestroyView() {
        webView.stopLoading();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Click handler for the error view: it reports the click to VdsAgent, then fetches the data
     * again.
     */
    private class ReloadDataListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            getData();
        }
    }
}
