/*
 * Searches within one line. initParms reads the line id and line name from the launch bundle and
 * builds the hint "在<name>中搜索", which init copies into the title's edit text. buildRequestMap
 * replaces the base request with the line id, the keyword and a signature. Results fill a list
 * view. Tapping a row opens one of two screens, chosen by the item's type, passing that item's id.
 */
package com.quarono.client.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.quarono.client.R;
import com.quarono.client.adapter.search.SearchLineDetailAdapter;
import com.quarono.client.annotation.SearchOptionsAnnotation;
import com.quarono.client.base.BaseSearchActivity;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.point.ISearch;
import com.quarono.client.ui.busline.BusLineDetailSearchBean;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;
import com.quarono.client.util.SignUtil;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

/**
 * 车次详情搜索
 */
@SearchOptionsAnnotation(contentResId = R.layout.activity_search_line,
        searchEndPoint = "line/searchTR",
        searchType = "LINE_DETAIL")
public class SearchLineDetailActivity extends BaseSearchActivity<ArrayList<BusLineDetailSearchBean>, CommonListBean<BusLineDetailSearchBean>> {

    /**
     * Taken from the launch bundle and sent as lineId in every request made by buildRequestMap.
     */
    private long lineId;
    private String lineName;

    private SearchLineDetailAdapter adapter;

    @Bind(R.id.result_listview)
    ListView resultListview;

    @Override
    public void handleSearchResult(ArrayList<BusLineDetailSearchBean> searchBean) {
        groupProgress.showContent();
        // Unlike the other search screens, no empty view is attached here; handleResultView
        // receives the count instead.
        if (adapter == null) {
            adapter = new SearchLineDetailAdapter(this, searchBean);
            resultListview.setAdapter(adapter);
        } else {
            adapter.refersh(searchBean);
        }
        handleResultView(searchBean.size());
    }

    @Override
    public void initParms(Bundle parms) {
        super.initParms(parms);
        lineId = parms.getLong("com.quarono.client.KEY_INTENT_DATA");
        lineName = parms.getString("com.quarono.client.KEY_INTENT_EXTRA");
        // init relies on this hint having been set, because it copies it into the edit text.
        searchOptions.setSearchHint("在" + lineName + "中搜索");
    }

    @Override
    public void init(Bundle parameters, View contentView) {
        mTitle.getKeyEditText().setHint(searchOptions.getSearchHint());

        resultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BusLineDetailSearchBean lineDetailSearchBean = adapter.getItem(position);
                if (lineDetailSearchBean != null) {
                    Intent intent;
                    // Only items whose type is exactly "TOURISM" open the ticket detail screen.
                    // Any other type, including null, opens the resource detail screen. Both
                    // receive the item's id under the same key.
                    if (TextUtils.equals(lineDetailSearchBean.getType(), "TOURISM")) {// 跳转到班次页面
                        intent = new Intent(SearchLineDetailActivity.this, BusTicketDetailInfoActivity.class);
                        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", lineDetailSearchBean.getId());
                    } else {// 跳转到资源详情页
                        intent = new Intent(SearchLineDetailActivity.this, FunWayResourceDetailActivity.class);
                        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", lineDetailSearchBean.getId());
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public Observable<CommonListBean<BusLineDetailSearchBean>> createObservable() {
        return RetrofitApi.getInstance().create(ISearch.class).getLineDetailSearchResult(buildRequestMap());
    }

    @Override
    public HashMap<String, Object> buildRequestMap() {
        // A new map replaces the base map, so only these fields are sent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("keyword", keyword);
        // The signature is computed after lineId and keyword are added, so it covers both values.
        // It must stay last, or fields added after it would be left out of the signature.
        map.put("sign", SignUtil.getMd5Sign(searchOptions.getSearchEndPoint(), false, map));
        return map;
    }
}
