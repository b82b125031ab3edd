/*
 * Shows one page-by-page list of search results for a keyword and a type, both taken from the
 * fragment arguments. When the fragment first becomes visible it fetches page one through
 * ISearch.getHomeSearchPage, which runs on an IO thread and delivers on the main thread. It then
 * fills the inherited datas list and binds it to a lazily created adapter. Load-more advances the
 * inherited pagingX and appends to the list, while refresh resets it and replaces the list. A row
 * click opens a bus-ticket or a fun-resource detail screen according to mType.
 */
package com.quarono.client.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.activity.home.FunWayResourceDetailActivity;
import com.quarono.client.adapter.search.HomeSearchBusOrFunAdapter;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.search.SearchBean;
import com.quarono.client.bean.search.SearchChildContent;
import com.quarono.client.fragment.CommonListFragmentX;
import com.quarono.client.point.ISearch;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.Utils;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearcBushFragment extends CommonListFragmentX<SearchChildContent> {
    private SearchBean mBean;
    private HomeSearchBusOrFunAdapter productListAdapter;
    // 区分是公交还是玩乐
    private String mType;
    /**
     * Sent unchanged as the "keyword" request parameter for every page.
     */
    private String mKeyword;
    /**
     * Re-applied in initParms, refreshBegin and onLoadMore because a successful response replaces
     * pagingX with the server's object.
     */
    private final int PAGE_SIZE = 15;

    @Override
    public void initParms(Bundle parms) {
        super.initParms(parms);
        mBean = (SearchBean) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
        mType = parms.getString("customer");
        mKeyword = parms.getString("keyword");
        // Registration pairs with the unregister in onDestroyView.
        Bus.getDefault().register(this);
        pagingX.setPageSize(PAGE_SIZE);

    }

    @Override
    public void initialize(View view) {
        // The pull gesture is disabled, so paging is driven by the list's load-more callback.
        layoutRefresh.setEnabled(false);
        loadMoreListView.setDivider(getResources().getDrawable(R.color.sip_gray_light2));
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_1);
        loadMoreListView.setDividerHeight(height);

        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks before the adapter exists, or at positions at or past datas.size(), are
                // ignored.
                if (productListAdapter != null && position < datas.size()) {
                    //区分
                    SearchChildContent bean = datas.get(position);
                    Intent intentSchedule;
                    // Only the exact value "tourismSearch" opens the bus-ticket detail; any other
                    // value, null included, opens the fun-resource detail. Both screens receive
                    // only the item id under the shared key.
                    if (TextUtils.equals(mType, "tourismSearch")) {
                        intentSchedule = new Intent(getActivity(), BusTicketDetailInfoActivity.class);
                        intentSchedule.putExtra("com.quarono.client.KEY_INTENT_DATA", bean.getId());
                    } else {//跳转玩乐详情
                        intentSchedule = new Intent(getActivity(), FunWayResourceDetailActivity.class);
                        intentSchedule.putExtra("com.quarono.client.KEY_INTENT_DATA", bean.getId());
                    }
                    startActivity(intentSchedule);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        super.doBusiness(mContext);
    }


    @Override
    public void onFirstUserVisible() {
        // First load is deferred until the user first sees the fragment, and it shows no loading
        // overlay.
        getData(false);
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

    @Override
    public void getData(boolean isShowProgress) {
        if (isShowProgress && layoutProgress != null)
            layoutProgress.showLoading();

        // The sign is computed over type, index and keyword, so it must be added last; a parameter
        // put after it would not be covered.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", mType);
        // Page number comes from pagingX, which onLoadMore advances and refreshBegin clears.
        map.put("index", pagingX.getPageNo());
        map.put("keyword", mKeyword);
        map.put("sign", SignUtil.getMd5Sign("home/searchTR/page", false, map));
        RetrofitApi.getInstance().create(ISearch.class)
                .getHomeSearchPage(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<PagingX<SearchChildContent>>>(getActivity()) {
                    @Override
                    public void success(CommonBean<PagingX<SearchChildContent>> pagingXCommonBean) {
                        // The view may be gone by the time the response arrives, and the layout
                        // fields must not be touched then.
                        if (isDestroyView) {
                            return;
                        }
                        layoutRefresh.refreshComplete();
                        if (pagingXCommonBean != null) {
                            if (pagingXCommonBean.available()) {
                                // Adopts the server's paging state, so the next page number
                                // follows the response.
                                pagingX = pagingXCommonBean.getData();
                                // addMore is false for the first load and after refresh, which
                                // replaces the list, and true after load-more, which appends.
                                if (!addMore)
                                    datas.clear();
                                datas.addAll(pagingX.getResult());
                                handleDataChange();
                            } else {
                                // A response that is not available() is treated like a network
                                // failure.
                                showError();
                            }
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        if (isDestroyView) {
                            return;
                        }
                        layoutRefresh.refreshComplete();
                        showError();
                    }
                });
    }

    @Override
    public void refreshBegin() {
        pagingX.clear();
        pagingX.setPageSize(PAGE_SIZE);
        addMore = false;
        getData(false);
    }


    @Override
    public void handleDataChange() {
        // The adapter is built on the first data arrival, and later arrivals only notify it.
        if (productListAdapter == null) {
            productListAdapter = new HomeSearchBusOrFunAdapter(datas, mContext);
            loadMoreListView.setAdapter(productListAdapter);
        } else {
            productListAdapter.notifyDataSetChanged(datas);
        }
        layoutProgress.showContent();
        loadMoreListView.onLoadingCompleteWithUnknownTotal(pagingX, true);
        // The empty view is checked after showContent, so an empty first page ends on the empty
        // state.
        if (productListAdapter.getCount() == 0)
            showEmpty();
    }

    public void showError() {
        // Ends the list's loading state as failed before the error view is shown with this
        // fragment as its retry listener.
        loadMoreListView.onLoadingComplete(null, false);
        Utils.showError(layoutProgress, this);
    }

    public void showEmpty() {
        Utils.showEmpty(layoutProgress, getEmptyDrawableRes(), getEmptyStringRes(), R.string.empty_content);
    }

    @Override
    public void onClick(View v) {
        // Retry from the error view, with the loading overlay, for the same page and the same
        // append mode.
        getData(true);
    }

    private int getEmptyDrawableRes() {
        return R.drawable.search_no_result;
    }

    private int getEmptyStringRes() {
        return R.string.load_must_experience_empty;
    }

    @Override
    public void onLoadMore(boolean isSucess) {
        // The page advances only after a successful load; after a failure the same page is
        // requested again. For example, with page 2 loaded, success asks for page 3 and failure
        // asks for page 2 again.
        this.addMore = true;
        pagingX.setPageSize(PAGE_SIZE);
        if(isSucess)
            pagingX.setPageNo(pagingX.getPageNo() + 1);
        getData(false);
    }

}
