/*
 * Provides an abstract list screen that loads paged data from a server, using pull-to-refresh for
 * the first page and load-more for the pages after it. Subclasses supply the request parameters,
 * the endpoint, the Retrofit call, the adapter, the paging object and the empty and error views.
 * requestData fills the request body, adds the paging fields and a signature, and enqueues the
 * call. On success the returned page goes into mDatas before onDataReady builds or refreshes the
 * adapter. dataPage is shared state: refresh recreates it, load-more advances it, and each
 * successful response replaces it.
 */
package com.quarono.client.activity.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.tools.ToolNetwork;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.annotation.TokenRpc;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.PagingX;
import com.quarono.client.point.RCallback;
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

import retrofit2.Call;

/**
 * T is the row type, A the adapter over rows of T, and P the paging type whose result list holds
 * T. initView must run before any request, because it creates dataPage.
 */
public abstract class CommonPageListActivity<T extends Serializable, A extends BSimpleEAdapter<T>, P extends PagingX<T>> extends BaseTitleActivity implements LoadMoreListView.OnLoadMoreCallback {

    @Bind(R.id.loadMoreListView)
    public LoadMoreListView loadMoreListView;

    @Bind(R.id.ptr_Refresh)
    public PtrClassicFrameLayout groupRefresh;

    @Bind(R.id.progressView)
    public ProgressView progressView;
    // 内容包裹
    @Bind(R.id.content_layout)
    public FrameLayout contentLayout;

    // 根据业务需要被赋值的列表
    public List<T> mDatas = new ArrayList<>();

    // 标题
    public BaseIconStyleTitle mTitle;
    //适配器
    public A adapter;

    /**
     * Captured once from the first paging object in initView. onLoadMore writes it back before
     * each load-more, so a response that carries a different size does not change the size of
     * later requests.
     */
    private int pageSize;

    // 请求体
    protected LinkedHashMap<String, Object> requestBody = new LinkedHashMap<>();

    // 分页数据
    protected P dataPage;

    @Override
    public int bindLayout() {
        // The title bar is added before the layout id is returned, and this activity handles its
        // back navigation.
        mTitle = new BaseIconStyleTitle(getContext(), "", "标题");
        addActivityHeader(mTitle);
        mTitle.setNavigationBackListener(this);
        return R.layout.activity_common_list;
    }

    @Override
    public void initView(View view) {
        initPtrHandler();
        // 创建了分页数据
        dataPage = createDataPage();
        pageSize = dataPage.getPageSize();

        // From here on the list calls onLoadMore on this activity when it needs the next page.
        loadMoreListView.setEnableLoadMore(true);
        loadMoreListView.setOnLoadMoreCallback(this);
    }

    private void initPtrHandler() {

        CustomerPtrHandler header = new CustomerPtrHandler(this);
        groupRefresh.setHeaderView(header);
        groupRefresh.addPtrUIHandler(header);

        groupRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the content cannot scroll further up, as judged
                // by the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh uses the refresh header instead of the progress view, and its
                // results replace the list, starting again from the first page.
                dataPage = createDataPage();
                requestData(false, false);
            }
        });
    }

    /**
     * 加载更多回调
     */
    @Override
    public void onLoadMore(boolean isLoadingSuccess) {
        // The page number goes up only when isLoadingSuccess is true, so after a failure the same
        // page is requested again. For example, if pageNo 2 loaded, the next call asks for 3; if 3
        // then fails, the retry asks for 3 again.
        if (isLoadingSuccess)
            dataPage.setPageNo(dataPage.getPageNo() + 1);
        dataPage.setPageSize(pageSize);
        requestData(false, true);
    }

    /**
     * showLoading turns on the full-screen progress view and is also passed on to showError.
     * isAddMore decides two things: whether completion is reported to the list footer or to the
     * refresh header, and whether the existing rows are kept.
     */
    public void requestData(boolean showLoading, boolean isAddMore) {
        if (showLoading)
            showLoading();
        // The same map is reused for every call, so it is cleared before the subclass fills it;
        // otherwise the previous request's parameters would remain.
        requestBody.clear();
        fillRequestBody(requestBody);
        // If the subclass adds no parameters, nothing is sent. Only the pending indicator is
        // stopped, and a load-more is reported as not successful.
        if (requestBody == null || requestBody.size() == 0) {
            if (isAddMore)
                loadMoreListView.onLoadingComplete(dataPage, false);
            else
                groupRefresh.refreshComplete();
            return;
        }
        // The paging fields go in after the subclass's own parameters. LinkedHashMap keeps this
        // insertion order for the signature computed next.
        requestBody.put("pageNo", dataPage.getPageNo());
        requestBody.put("pageSize", dataPage.getPageSize());
        // The TokenRpc annotation is looked up on the runtime class, so it is the concrete
        // subclass that decides whether the signature includes a token.
        boolean needToken = getClass().getAnnotation(TokenRpc.class) != null;
        // The signature is computed from the map before the sign entry is put, so that entry is
        // not part of its own input.
        requestBody.put("sign", SignUtil.getMd5Sign(getEndPoint(), needToken, requestBody));

        createResponseCallback(requestBody).enqueue(new RCallback<CommonBean<P>>(this) {
            @Override
            public void success(CommonBean<P> responseBean) {
                // A null response, or any error code other than SUPPLIER.APP.0000, counts as a
                // failure. The indicator is stopped; a load-more shows a toast, while a first load
                // or refresh goes to showError.
                if (responseBean == null || !responseBean.getErrorCode().equals("SUPPLIER.APP.0000")) {
                    if (isAddMore)
                        loadMoreListView.onLoadingComplete(dataPage, false);
                    else
                        groupRefresh.refreshComplete();
                    if (responseBean == null) {
                        if (isAddMore)
                            ToolToast.showShort(getContext(), "加载失败，发生未知错误");
                        else
                            showError(showLoading, "未知错误");
                    } else {
                        if (isAddMore)
                            ToolToast.showShort(getContext(), responseBean.getErrorMessage());
                        else
                            showError(showLoading, responseBean.getErrorMessage());
                    }
                    return;
                }
                //赋值数据
                dataPage = responseBean.getData();
                // A first load or a refresh throws away the old rows before the new page is added;
                // a load-more appends to them.
                if (!isAddMore)
                    clearData();
                //data是否有数据
                if (dataPage.isDataAvaliable()) {
                    mDatas.addAll(dataPage.getResult());
                }
                //关闭刷新动画
                if (isAddMore)
                    loadMoreListView.onLoadingComplete(dataPage, true);
                else
                    groupRefresh.refreshComplete();
                // onDataReady runs only after the indicator has been stopped and mDatas holds the
                // merged rows.
                onDataReady(isAddMore);
            }

            @Override
            public void failure(String errorMessage) {
                if (isAddMore)
                    loadMoreListView.onLoadingComplete(dataPage, false);
                else
                    groupRefresh.refreshComplete();
                if (isAddMore) {
                    if (ToolNetwork.isNetworkConnected(getContext()))
                        ToolToast.showShort(getContext(), "未知错误");
                    else
                        ToolToast.showShort(getContext(), "网络故障,请检查后再试");
                    return;
                }
                // Network state picks the message: when connected a generic error is shown,
                // otherwise a network-fault message.
                if (ToolNetwork.isNetworkConnected(getContext()))
                    showError(showLoading, "未知错误");
                else
                    showError(showLoading, "网络故障,请检查后再试");
            }
        });
    }

    /**
     * 清除数据,处理数据
     */
    private void clearData() {
        mDatas.clear();
        // The adapter may not exist before the first successful load, so it is refreshed only when
        // present.
        if (adapter != null)
            adapter.refersh(mDatas);
    }

    protected void onDataReady(boolean isAddMore) {
        // The view switches from loading to content only if it is still in the loading state,
        // which happens only when the request was made with showLoading.
        if (progressView.isLoading())
            progressView.showContent();

        // The adapter is created on the first successful load and bound to the list. Later loads
        // only refresh it with the same mDatas list.
        if (adapter == null) {
            adapter = createAdapter(mDatas);
            loadMoreListView.setAdapter(adapter);
        } else {
            adapter.refersh(mDatas);
        }

        // showEmpty runs whenever no rows exist after the merge, including after a load-more that
        // added nothing to an empty list.
        if (mDatas == null || mDatas.size() == 0) {
            showEmpty();
        }

    }

    /**
     * 空状态页面显示
     */
    protected abstract void showEmpty();

    /**
     * showLoading tells the subclass whether this request started with the full-screen loading
     * view.
     */
    protected abstract void showError(boolean showLoading, String errorMessage);

    /**
     * 创建适配器
     */
    protected abstract A createAdapter(List<T> datas);

    protected void showLoading() {
        progressView.showLoading();
    }

    /**
     * 填充请求体
     */
    protected abstract void fillRequestBody(HashMap<String, Object> lhm);

    /**
     * 获取请求地址
     */
    protected abstract String getEndPoint();

    /**
     * Returns the Retrofit call for the signed body; requestData enqueues it straight away.
     */
    protected abstract Call<CommonBean<P>> createResponseCallback(HashMap<String, Object> requestBody);

    /**
     * 创建数据分页对象
     */
    protected abstract P createDataPage();

}
