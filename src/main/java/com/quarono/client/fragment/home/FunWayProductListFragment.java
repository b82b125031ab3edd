/*
 * Lists fun-way resources of one product type, filtered by area and line, and pages through them
 * ten at a time with FeatureSpotPresenter.doSearchResource. initParms reads the type and filters
 * and registers on the event bus, and onDestroyView unregisters. First load, pull-to-refresh, load
 * more, the retry click and filter events all go through getData. The addMore flag decides whether
 * results replace datas or are appended to it, and pagingX carries the page number between calls.
 * handleDataChange creates the adapter once and then refreshes it in place.
 */
package com.quarono.client.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.adapter.tour.ProductNewAdapter;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.home.funway.FunWayResource;
import com.quarono.client.event.OnFunwayFilterEvent;
import com.quarono.client.fragment.CommonListFragmentX;
import com.quarono.client.point.RCallback;
import com.quarono.client.presenter.FeatureSpotPresenter;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;

public class FunWayProductListFragment extends CommonListFragmentX<FunWayResource> {

    /**
     * These are the argument keys read by initParms; a missing key yields 0 from getInt or
     * getLong.
     */
    public static final String KEY_PRODUCT_TYPE = "com.quarono.client.KEY.KEY_PRODUCT_TYPE";

    public static final String KEY_LINE_ID = "com.quarono.client.KEY.KEY_LINE_ID";

    public static final String KEY_AREA_ID = "com.quarono.client.KEY.KEY_AREA_ID";

    private BSimpleEAdapter<FunWayResource> productListAdapter;

    private int productType;

    private long lineId;

    private long areaId;

    /**
     * The page size is applied again wherever pagingX is reset or replaced, so that every request
     * asks for this size.
     */
    private final int PAGE_SIZE = 10;


    @Override
    public void initParms(Bundle parms) {
        super.initParms(parms);
        // parms is used without a null check, so this fragment must be created with arguments.
        productType = parms.getInt(KEY_PRODUCT_TYPE);
        lineId = parms.getLong(KEY_LINE_ID);
        areaId = parms.getLong(KEY_AREA_ID);
        // Registering here is paired with unregistering in onDestroyView, and this registration is
        // what lets doFilter receive events.
        Bus.getDefault().register(this);
        pagingX.setPageSize(PAGE_SIZE);
    }

    @Override
    public void initialize(View view) {
        loadMoreListView.setDivider(null);
        int padding= getContext().getResources().getDimensionPixelSize(R.dimen.dimen_10);
        loadMoreListView.setPadding(padding,0,padding,0);
        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The position is used directly as an index into datas, and any position past its
                // end is ignored.
                if (productListAdapter != null&&position<datas.size()) {
                    FunWayResource resourceBean=datas.get(position);
                    if (resourceBean!=null)
                        SkipUtils.toResourceDetailActivity(mContext,resourceBean.getId());

                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        super.doBusiness(mContext);
        // The first load shows the loading view.
        getData(true);
    }


    public ProductType getProductType() {
        // getEmptyDrawableRes and getEmptyStringRes switch on the ProductType produced here.
        return ProductType.valueOf(productType);
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.getDefault().unregister(this);
    }

    @BusReceiver
    public void doFilter(OnFunwayFilterEvent event) {
        // A new filter restarts at page 1 with addMore false, so the results replace the current
        // list instead of being appended.
        if (event != null) {
            areaId = event.getAreaId();
            lineId = event.getLineId();
            pagingX.setPageNo(1);
            addMore = false;
            getData(true);
        }
    }

    @Override
    public void getData(boolean showLoading) {
        if (showLoading && layoutProgress != null) {
            layoutProgress.showLoading();
        }
        FeatureSpotPresenter presenter = new FeatureSpotPresenter();
        // Sends the current type, area, line, page number and page size; the empty keyword and the
        // two zero values are fixed.
        presenter.doSearchResource("", productType, areaId, lineId, 0, 0, pagingX.getPageNo(), pagingX.getPageSize(), new RCallback<CommonBean<PagingX<FunWayResource>>>(getAttachActivity()) {
            @Override
            public void success(CommonBean<PagingX<FunWayResource>> bean) {
                // The callback can arrive after the view is destroyed, and touching layoutRefresh
                // or the list at that point would act on views that are gone.
                if (!isDestroyView) {
                    layoutRefresh.refreshComplete();
                    if (null != bean) {
                        if (bean.available()) {
                            // pagingX is replaced by the server's page object, which is why
                            // refreshBegin and onLoadMore set the page size again before the next
                            // request.
                            pagingX = bean.getData();
                            // The list is cleared only for a fresh load; a load-more call appends
                            // instead, so page 2 adds its 10 rows to the first 10 for 20 in total.
                            if (!addMore) datas.clear();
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
            public void failure(String errorMessage) {
                if (!isDestroyView) {
                    layoutRefresh.refreshComplete();
                    showError();
                }
            }
        });
    }


    @Override
    public void refreshBegin() {
        // Pull-to-refresh resets the paging state and reloads without the loading view.
        pagingX.clear();
        pagingX.setPageSize(PAGE_SIZE);
        addMore = false;
        getData(false);
    }

    @Override
    public void handleDataChange() {
        if (null == productListAdapter) {
            productListAdapter = new ProductNewAdapter(mContext, datas, R.layout.item_product_common);
            loadMoreListView.setAdapter(productListAdapter);
        } else {
            productListAdapter.refersh(datas);
        }
        layoutProgress.showContent();
        // The latest paging state goes to the list after every successful load.
        loadMoreListView.onLoadingComplete(pagingX, true);
        // The empty view replaces content only when the response produced no rows at all.
        if (productListAdapter.getCount() == 0) {
            showEmpty();
        }
    }

    public void showError() {
        loadMoreListView.onLoadingComplete(null, false);
        // This fragment is passed as the click target, so tapping the error view runs onClick and
        // reloads.
        Utils.showError(layoutProgress, this);
    }

    public void showEmpty() {
        // 空白页
        Utils.showEmpty(layoutProgress, getEmptyDrawableRes(), getEmptyStringRes(), R.string.empty_content);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Retries with the loading view shown.
        getData(true);
    }

    /**
     * Every listed type, and any type not listed, gets search_no_result.
     */
    private int getEmptyDrawableRes() {
        int result = R.drawable.search_no_result;
        switch (getProductType()) {
            case TYPE_HOTEL:
                result = R.drawable.search_no_result;
                break;
            case TYPE_SPORT:
                result = R.drawable.search_no_result;
                break;
            case TYPE_FOOD:
                result = R.drawable.search_no_result;
                break;
            case TYPE_ACTIVITY:
                result = R.drawable.search_no_result;
                break;
            case TYPE_RENDEZVOUS:
                result = R.drawable.search_no_result;
                break;
            case TYPE_SOUVENIR:
                result = R.drawable.search_no_result;
                break;
            case TYPE_SHUTTLE:
                result = R.drawable.search_no_result;
                break;
        }
        return result;
    }

    private int getEmptyStringRes() {
        // Every listed type, and any type not listed, gets load_must_experience_empty.
        int result = R.string.load_must_experience_empty;
        switch (getProductType()) {
            case TYPE_HOTEL:
                result = R.string.load_must_experience_empty;
                break;
            case TYPE_SPORT:
                result = R.string.load_must_experience_empty;
                break;
            case TYPE_FOOD:
                result = R.string.load_must_experience_empty;
                break;
            case TYPE_ACTIVITY:
                result = R.string.load_must_experience_empty;
                break;
            case TYPE_RENDEZVOUS:
                result = R.string.load_must_experience_empty;
                break;
            case TYPE_SOUVENIR:
                result = R.string.load_must_experience_empty;
                break;
            case TYPE_SHUTTLE:
                result = R.string.load_must_experience_empty;
                break;
        }
        return result;
    }

    @Override
    public void onLoadMore(boolean isLoadingSuccess) {
        // Load more appends results. The page number advances only after a successful load, so
        // after page 2 fails the next call requests page 2 again.
        addMore = true;
        pagingX.setPageSize(PAGE_SIZE);
        if (isLoadingSuccess) {
            pagingX.setPageNo(pagingX.getPageNo() + 1);
        }
        getData(false);
    }

}
