/*
 * Searches resources of one product type and lists the matches. init reads the type from the
 * launch bundle, builds the input hint and wires item clicks to the detail screen.
 * createObservable sends the signed map from buildRequestMap through the search API, and
 * handleSearchResult shows each result set. mAdapter is created by the first result and refreshed
 * in place by later ones.
 */
package com.quarono.client.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.adapter.search.SearchResourceAdapter;
import com.quarono.client.annotation.SearchOptionsAnnotation;
import com.quarono.client.base.BaseSearchActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.search.SearchChildBean;
import com.quarono.client.bean.search.SearchChildContent;
import com.quarono.client.point.ISearch;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.StatusUtil;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

/**
 * Declares the content layout, the hot-word and search endpoint paths and the "RESOURCE" search
 * type; buildRequestMap sends the same "RESOURCE" value as its "type" entry.
 */
@SearchOptionsAnnotation(contentResId = R.layout.activity_search_resource, hotTagEndPoint = "home/searchWords", searchEndPoint = "home/searchTR", searchType = "RESOURCE")
public class SearchResourceActivity extends BaseSearchActivity<SearchChildBean, CommonBean<SearchChildBean>> {

    /**
     * Package-private because the Butter Knife binder in this package assigns and clears it
     * directly.
     */
    @Bind(R.id.result_listview)
    ListView resultListview;

    /**
     * Stays null until the first search result arrives, so item clicks before then are ignored.
     */
    private SearchResourceAdapter mAdapter;

    /**
     * Maps a type string to its display name for the hint; a type with no case here, or one that
     * is not matched, yields "" so the hint reads "请输入名称或关键字".
     */
    private String getSearchTypeName(String searchType) {
        String typeName = "";
        switch (ProductType.valueOfStr(searchType)) {
            case TYPE_ACTIVITY:
                typeName = "活动";
                break;
            case TYPE_FOOD:
                typeName = "美食";
                break;
            case TYPE_HOTEL:
                typeName = "酒店";
                break;
            case TYPE_SHUTTLE:
                typeName = "接驳车";
                break;
            case TYPE_SOUVENIR:
                typeName = "产品";
                break;
            case TYPE_SPORT:
                typeName = "景区";
                break;
        }
        return typeName;
    }

    @Override
    public void init(Bundle parameters, View contentView) {
        StatusUtil.modifyStatusColor(this, R.color.sip_red, false);
        mTitle.setRootLayoutBgColor(R.color.sip_red);
        mTitle.getCancleView().setTextColor(Color.WHITE);
        // A missing type defaults to "", and the value is stored in searchOptions so that
        // buildRequestMap can read it later.
        String searchType = parameters.getString("com.quarono.client.KEY_INTENT_DATA", "");
        searchOptions.setSearchType(searchType);
        String hint;
        // The on-the-road type uses a fixed resource hint; any other type builds one from its
        // name, e.g. the hotel type gives "请输入酒店名称或关键字".
        if (TextUtils.equals(ProductType.TYPE_ON_THE_ROAD.getmValueStr(), searchType)) {
            hint = getResources().getString(R.string.search_resources_hint);
        } else {
            hint = "请输入" + getSearchTypeName(searchType) + "名称或关键字";
        }
        mTitle.getKeyEditText().setHint(hint);

        resultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (mAdapter != null) {
                    SearchChildContent content = mAdapter.getItem(position);
                    if (content != null) {
                        SkipUtils.toResourceDetailActivity(SearchResourceActivity.this, content.getId());
                    }
                }
            }
        });
    }

    @Override
    public Observable<CommonBean<SearchChildBean>> createObservable() {
        // The map is rebuilt on every call, so each request carries the current keyword and a
        // fresh signature.
        return RetrofitApi.getInstance().create(ISearch.class).getResourceSearchResult(buildRequestMap());
    }

    @Override
    public HashMap<String, Object> buildRequestMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "RESOURCE");
        // The on-the-road type is sent as an empty resourceType; every other type is sent
        // unchanged.
        map.put("resourceType", TextUtils.equals(searchOptions.getSearchType(), ProductType.TYPE_ON_THE_ROAD.getmValueStr()) ? "" : searchOptions.getSearchType());
        map.put("keyword", keyword);
        // The sign is computed after type, resourceType and keyword are in the map and before its
        // own key is added, so it covers exactly those three entries.
        map.put("sign", SignUtil.getMd5Sign(searchOptions.getSearchEndPoint(), false, map));
        return map;
    }

    @Override
    public void handleSearchResult(SearchChildBean searchBean) {
        ArrayList<SearchChildContent> searchChildContents = searchBean.getResult();
        groupProgress.showContent();
        // The first result creates the adapter and attaches the empty view, so the empty state
        // shows only once a search has run.
        if (mAdapter == null) {
            tvEmptyContent.setVisibility(View.VISIBLE);
            resultListview.setEmptyView(emptyView);
            mAdapter = new SearchResourceAdapter(this, searchChildContents, R.layout.item_common_text);
            resultListview.setAdapter(mAdapter);
        } else {
            mAdapter.refersh(searchChildContents);
        }
        // Passes the current item count to the inherited handleResultView, including a count of 0
        // when nothing matched.
        handleResultView(mAdapter.getCount());
    }
}
