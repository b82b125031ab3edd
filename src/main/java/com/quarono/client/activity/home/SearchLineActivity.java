/*
 * Line search screen. The base search activity sends the request built in createObservable, and
 * handleSearchResult fills a list view, creating the adapter on the first result and refreshing it
 * afterwards. The tapped line's id is used in one of two ways, chosen by a source code read from
 * the launch parameters. Source 2 opens the bus line detail screen. Any other value posts a
 * SearchLineEvent with that id on the default bus without closing this screen.
 */
package com.quarono.client.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.adapter.search.SearchLineAdapter;
import com.quarono.client.annotation.SearchOptionsAnnotation;
import com.quarono.client.base.BaseSearchActivity;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.event.SearchLineEvent;
import com.quarono.client.point.ISearch;
import com.quarono.client.ui.route.bean.BusRouteChildBean;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;

import rx.Observable;

/**
 * 搜索线路
 */
@SearchOptionsAnnotation(contentResId = R.layout.activity_search_line,
        searchEndPoint = "line/search",
        hotTagEndPoint = "home/searchWords",
        searchType = "LINE",
        searchHint = "请输入线路名称或关键词")
public class SearchLineActivity extends BaseSearchActivity<ArrayList<BusRouteChildBean>, CommonListBean<BusRouteChildBean>> {

    private SearchLineAdapter mAdapter;

    @Bind(R.id.result_listview)
    ListView resultListview;

    /**
     * Set once in init from the launch parameters and read on every row tap to choose between
     * opening details and posting an event.
     */
    private int from;// 跳转来源

    @Override
    public void init(Bundle parameters, View contentView) {
        UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_LINE_SEARCH);
        // With no parameters, from keeps its default 0, so taps take the event branch.
        if (parameters != null) {
            from = parameters.getInt("com.quarono.client.KEY_INTENT_DATA");
        }

        resultListview.setOnItemClickListener((parent, view, position, id) -> {

            // A row with no item is skipped, so neither navigation nor an event happens for it.
            if (mAdapter != null && mAdapter.getItem(position) != null) {
                long lineId = mAdapter.getItem(position).getId();
                if (from == 2) {// 跳转到线路详情
                    SkipUtils.toBusLineDetailActivity(getContext(), lineId);
                } else {
                    // 通知选择线路
                    Bus.getDefault().post(new SearchLineEvent(mAdapter.getItem(position).getId()));
                }
            }

        });
    }

    @Override
    public void handleSearchResult(ArrayList<BusRouteChildBean> lines) {
        groupProgress.showContent();
        if (mAdapter == null) {
            // The empty view is attached together with the first adapter, so an empty first result
            // can show it.
            resultListview.setEmptyView(emptyView);
            mAdapter = new SearchLineAdapter(this, lines, R.layout.item_line_new);
            resultListview.setAdapter(mAdapter);
        } else {
            mAdapter.refersh(lines);
        }
        handleResultView(lines.size());
    }

    @Override
    public Observable<CommonListBean<BusRouteChildBean>> createObservable() {
        return RetrofitApi.getInstance().create(ISearch.class).getLineSearchResult(buildRequestMap());
    }

}
