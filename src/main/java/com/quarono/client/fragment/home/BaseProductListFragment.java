/*
 * Shows a paged list of resources for one line and product type, both taken from the fragment
 * arguments. getData builds a signed query, fetches a page on an IO thread and, on the main
 * thread, either replaces or appends to the inherited datas list depending on addMore;
 * handleDataChange then pushes the list into the adapter and picks the content or empty state.
 * Pull-to-refresh and load-more only adjust the shared pagingX and addMore state before calling
 * getData, and tapping an item opens its detail screen with the stored source ID.
 */
package com.quarono.client.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.adapter.home.FunWayResourceListAdapter;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.home.funway.BaseResourceBean;
import com.quarono.client.fragment.CommonListFragmentX;
import com.quarono.client.point.IHome;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 产品列表（景点，活动等）
 */

public class BaseProductListFragment extends CommonListFragmentX<BaseResourceBean> {
    public static final String KEY_LINE_ID = "com.quarono.client.KEY.KEY_LINE_ID";
    public static final String KEY_PRODUCT_TYPE = "com.quarono.client.KEY.KEY_PRODUCT_TYPE";
    private FunWayResourceListAdapter productListAdapter;
    private long lineId;
    private int productType;
    private long sourceId;

    @Override
    public void initParms(Bundle parms) {
        // Arguments must be non-null; absent keys read as 0 for the type and both IDs.
        super.initParms(parms);
        productType = parms.getInt(KEY_PRODUCT_TYPE);
        lineId = parms.getLong(KEY_LINE_ID);
        this.sourceId = parms.getLong("sourceId");
    }

    @Override
    public void initialize(View view) {
        // The same 10dp dimension is used both as padding around the list and as the gap between
        // items.
        int padding = getResources().getDimensionPixelSize(R.dimen.dimen_10);
        loadMoreListView.setDivider(null);
        loadMoreListView.setClipToPadding(false);
        // Must follow setDivider(null), because ListView resets the divider height when the
        // divider drawable changes; with clipping off, items scroll through the padding area.
        loadMoreListView.setDividerHeight(padding);
        loadMoreListView.setPadding(padding, padding, padding, padding);
    }

    public ProductType getProductType() {
        return ProductType.valueOf(productType);
    }

    @Override
    public void onFirstUserVisible() {
        // Data is loaded lazily the first time the page becomes visible to the user.
        getData(true);

        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // The adapter is created only after the first successful load, so taps before that
                // are ignored; the position indexes straight into datas.
                if (productListAdapter != null) {
                    BaseResourceBean bean = datas.get(i);
                    if (bean != null) {
                        SkipUtils.toResourceDetailActivity(mContext, bean.getId(), sourceId);
                    }
                }
            }
        });
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
    }

    @Override
    public void getData(boolean isFirstLoad) {
        // Only the first load or a retry shows the full-screen loading view; refresh and load-more
        // keep the current content visible.
        if (isFirstLoad && layoutProgress != null) {
            layoutProgress.showLoading();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("lineId", lineId);
        params.put("pageNo", pagingX.getPageNo());
        params.put("pageSize", pagingX.getPageSize());
        params.put("type", productType);
        String url = "resource/line/search/category";
        // The signature is computed over the URL and every parameter already in the map, so it
        // must be added last; a parameter put after this line would be sent unsigned.
        params.put("sign", SignUtil.getMd5Sign(url, false, params));
        IHome iHome = RetrofitApi.getInstance().create(IHome.class);
        // The request runs on an IO thread and the callbacks run on the main thread, where
        // touching views is allowed.
        iHome.getFunWayCategoryList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<PagingX<BaseResourceBean>>>(mContext, false) {
                    @Override
                    public void success(CommonBean<PagingX<BaseResourceBean>> bean) {
                        // Skips everything if the view was destroyed while the request was in
                        // flight, since the list and layouts would no longer be valid.
                        if (!isDestroyView) {
                            layoutRefresh.refreshComplete();
                            if (bean != null) {
                                if (bean.available()) {
                                    // The server's page object replaces pagingX, so the next page
                                    // number comes from the response.
                                    pagingX = bean.getData();
                                    // A first load or refresh replaces the list; load-more appends
                                    // the new page to what is already shown.
                                    if (!addMore) {
                                        datas.clear();
                                    }
                                    datas.addAll(pagingX.getResult());
                                    handleDataChange();
                                } else {
                                    showError();
                                }
                            } else {
                                showError();
                            }
                        }
                    }

                    @Override
                    public void failure(String message) {
                        if (!isDestroyView) {
                            layoutRefresh.refreshComplete();
                            showError();
                        }
                    }
                });
    }

    @Override
    public void refreshBegin() {
        // Paging is reset and addMore cleared so the response replaces the list instead of
        // appending; getData(false) avoids the full-screen loader during a pull.
        pagingX.clear();
        pagingX.setPageSize(15);
        addMore = false;
        getData(false);
    }

    @Override
    public void handleDataChange() {
        if (productListAdapter == null) {
            productListAdapter = new FunWayResourceListAdapter(mContext, datas, R.layout.item_fun_way_product_layout);
            loadMoreListView.setAdapter(productListAdapter);
        } else {
            productListAdapter.refersh(datas);
        }
        if (datas.isEmpty()) {
            showEmpty();
        } else {
            layoutProgress.showContent();
        }
        // Hands the latest page to the list after every successful load.
        loadMoreListView.onLoadingComplete(pagingX, true);
    }

    public void showError() {
        // A null page with false marks the load as failed before the error view is shown; that
        // view is given this fragment, whose onClick reloads.
        loadMoreListView.onLoadingComplete(null, false);
        Utils.showError(layoutProgress, this);
    }

    public void showEmpty() {
        Utils.showEmpty(layoutProgress, getEmptyDrawableRes(), getEmptyStringRes(), R.string.empty_content);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        getData(true);
    }

    /**
     * Selects the empty-state image for the product type; types not named in the switch keep the
     * initial value.
     */
    private int getEmptyDrawableRes(){
        int empty = R.drawable.search_no_result;
        switch (getProductType()){
            case TYPE_HOTEL:
                empty = R.drawable.search_no_result;
                break;
            case TYPE_SPORT:
                empty = R.drawable.search_no_result;
                break;
            case TYPE_FOOD:
                empty = R.drawable.search_no_result;
                break;
            case TYPE_ACTIVITY:
                empty = R.drawable.search_no_result;
                break;
            case TYPE_RENDEZVOUS:
                empty = R.drawable.search_no_result;
                break;
            case TYPE_SOUVENIR:
                empty = R.drawable.search_no_result;
                break;
            case TYPE_SHUTTLE:
                empty = R.drawable.search_no_result;
                break;
        }
        return empty;
    }

    /**
     * Selects the empty-state text for the product type in the same way.
     */
    private int getEmptyStringRes(){
        int empty = R.string.load_must_experience_empty;
        switch (getProductType()){
            case TYPE_HOTEL:
                empty = R.string.load_must_experience_empty;
                break;
            case TYPE_SPORT:
                empty = R.string.load_must_experience_empty;
                break;
            case TYPE_FOOD:
                empty = R.string.load_must_experience_empty;
                break;
            case TYPE_ACTIVITY:
                empty = R.string.load_must_experience_empty;
                break;
            case TYPE_RENDEZVOUS:
                empty = R.string.load_must_experience_empty;
                break;
            case TYPE_SOUVENIR:
                empty = R.string.load_must_experience_empty;
                break;
            case TYPE_SHUTTLE:
                empty = R.string.load_must_experience_empty;
                break;
        }
        return empty;
    }

    @Override
    public void onLoadMore(boolean load) {
        addMore = true;
        pagingX.setPageSize(15);
        // The page number advances only when load is true, and with false the same page is
        // requested again; for example pageNo 2 becomes 3 and the new items are appended.
        if (load) {
            pagingX.setPageNo(pagingX.getPageNo() + 1);
        }
        getData(false);
    }
}
