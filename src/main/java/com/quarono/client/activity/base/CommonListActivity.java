/*
 * Base screen for a pull-to-refresh list filled by one signed request. Subclasses supply the
 * request fields, endpoint, Observable, adapter, and empty and error displays. requestData clears
 * and refills requestBody, adds a sign computed from the endpoint, the TokenRpc marker and the
 * fields, then runs the request on an I/O thread and handles the answer on the main thread. A
 * non-empty list goes to onDataReady, which creates the adapter on the first call and refreshes it
 * afterwards; an empty list calls showEmpty, and failures call showError. Pulling down calls
 * requestData(false).
 */
package com.quarono.client.activity.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.tools.ToolNetwork;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.annotation.TokenRpc;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.util.SignUtil;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.client.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 有如下控件:
 * mTitle（标题）, loadMoreListView（数据列表）, groupRefresh（下拉刷新控件）,progressView（缺省页）,
 * 当数据源为空时调用showEmpty()，下拉刷新等操作由该Activity统一管理,子类只需实现有关数据的操作即可
 */
public abstract class CommonListActivity<T extends Serializable, A extends BSimpleEAdapter<T>> extends BaseTitleActivity {

    @Bind(R.id.loadMoreListView)
    public LoadMoreListView loadMoreListView;

    @Bind(R.id.ptr_Refresh)
    public PtrClassicFrameLayout groupRefresh;

    @Bind(R.id.progressView)
    public ProgressView progressView;

    @Bind(R.id.content_layout)
    public FrameLayout contentLayout;

    public BaseIconStyleTitle mTitle;

    /**
     * Stays null until the first non-empty response; onDataReady uses that null to choose between
     * creating and refreshing.
     */
    public A adapter;

    /**
     * Replaced by the response's list on each success, so it can become null when a response
     * carries no data.
     */
    public List<T> mDatas = new ArrayList<>();

    /**
     * Cleared at the start of every request, so keys from an earlier request never reach the next
     * one; it keeps the order in which fillRequestBody put its entries, with "sign" added after
     * them.
     */
    protected LinkedHashMap<String, Object> requestBody = new LinkedHashMap<>();


    @Override
    public int bindLayout() {
        // Builds the title bar, with this activity as its back-navigation listener, before
        // returning the layout id.
        mTitle = new BaseIconStyleTitle(getContext(), "", "标题");
        addActivityHeader(mTitle);
        mTitle.setNavigationBackListener(this);
        return R.layout.activity_common_list;
    }

    @Override
    public void initView(View view) {
        initPtrHandler();
        // Load-more is switched off, so each request replaces the whole list.
        loadMoreListView.setEnableLoadMore(false);
    }


    /**
     * 初始化下拉组件
     */
    private void initPtrHandler() {
        final CustomerPtrHandler header = new CustomerPtrHandler(this);
        groupRefresh.setHeaderView(header);
        groupRefresh.addPtrUIHandler(header);
        groupRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content,
                                             View header) {
                // Pulling down is allowed only when the library's default check says the content
                // can be pulled down.
                return PtrDefaultHandler
                        .checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(
                    PtrFrameLayout frame) {
                // A pull passes false, so the progress view does not switch to loading while the
                // refresh header is showing.
                requestData(false);
            }
        });
    }

    public void requestData(boolean showLoading) {
        requestData(showLoading, false);
    }

    /**
     * 统一的请求方法,由子类指定展示逻辑
     *
     * @param showLoading           显示 loading
     * @param isShowLoadingDialog   是否显示加载对话框
     */
    public void requestData(final boolean showLoading, boolean isShowLoadingDialog) {
        if (showLoading) {
            showLoading();
        }
        requestBody.clear();
        fillRequestBody(requestBody);
        // When the subclass adds no fields, no request is sent and the refresh header is closed,
        // so a pull does not keep spinning.
        if (requestBody == null || requestBody.size() == 0) {
            groupRefresh.refreshComplete();
            return;
        }
        // The annotation is looked up on the runtime subclass; its presence alone sets
        // isNeedToken, so an annotated subclass signs with true.
        TokenRpc annotation = getClass().getAnnotation(TokenRpc.class);
        boolean isNeedToken = false;
        if (annotation != null) {
            isNeedToken = true;
        }
        // "sign" is put only after getMd5Sign returns, so the map passed to it holds just the
        // subclass fields.
        requestBody.put("sign", SignUtil.getMd5Sign(getEndPoint(), isNeedToken, requestBody));
        // subscribeOn runs the request on the I/O scheduler, and observeOn delivers results on the
        // Android main thread, so the callbacks below can update views.
        createResponseCallback(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonListBean<T>>(this, isShowLoadingDialog) {
                    @Override
                    public void success(CommonListBean<T> responseBean) {
                        // The pull header is closed on every outcome, in both success and failure.
                        groupRefresh.refreshComplete();
                        if (responseBean != null) {
                            mDatas = responseBean.getData();
                            // For example, data that is null or [] leads to showEmpty and leaves
                            // the adapter untouched.
                            if (mDatas == null || mDatas.size() == 0) {
                                showEmpty();
                            } else {
                                onDataReady();
                            }
                        } else {
                            if (responseBean == null) {
                                showError(showLoading, "未知错误");
                            } else {
                                showError(showLoading, responseBean.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        groupRefresh.refreshComplete();
                        // The message depends only on connectivity when the failure arrives, not
                        // on errorMessage: connected gives "未知错误", offline gives the network
                        // message.
                        if (ToolNetwork.isNetworkConnected(CommonListActivity.this.getContext())) {
                            showError(showLoading, "未知错误");
                        } else {
                            showError(showLoading, "网络故障,请检查后再试");
                        }
                    }
                });
    }

    /**
     * 由子类指定数据是以何种格式填入请求body中
     *
     * @param body body
     */
    protected abstract void fillRequestBody(HashMap<String, Object> body);

    /**
     * 由子类指定特定应用场景下的接口,该地址参与签名计算
     */
    protected abstract String getEndPoint();

    protected abstract Observable<CommonListBean<T>> createResponseCallback(HashMap<String, Object> body);

    protected abstract void showError(boolean showLoading, String error);

    /**
     * 当返回的列表有数据时
     */
    protected void onDataReady() {
        // The progress view switches to content before the list is filled.
        progressView.showContent();
        if (adapter == null) {
            adapter = createAdapter(mDatas);
            loadMoreListView.setAdapter(adapter);
        } else {
            // Refreshes the existing adapter with the new list and scrolls back to the first row.
            adapter.refersh(mDatas);
            loadMoreListView.setSelection(0);
        }
    }

    /**
     * Called only once, with the first non-empty list; later lists go to the adapter's refersh.
     */
    protected abstract A createAdapter(List<T> datas);


    protected abstract void showEmpty();

    /**
     * 默认展示 loading 界面,子类可以重写
     */
    protected void showLoading() {
        // Called from requestData only when showLoading is true.
        progressView.showLoading();
    }
}
