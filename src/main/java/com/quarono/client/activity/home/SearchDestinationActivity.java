/*
 * Destination search screen. The base search activity runs the request from createObservable and
 * hands each result list to handleSearchResult. That method creates the list adapter on the first
 * call and refreshes it on later calls. Tapping a row posts a DestinationEvent carrying that
 * destination on the default bus and then closes the screen.
 */
package com.quarono.client.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.adapter.search.SearchDestinationAdapter;
import com.quarono.client.annotation.SearchOptionsAnnotation;
import com.quarono.client.base.BaseSearchActivity;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.home.destination.Destination;
import com.quarono.client.event.DestinationEvent;
import com.quarono.client.point.IHome;
import com.quarono.client.util.UmengUtils;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;

import rx.Observable;

/**
 * 目的地
 */
@SearchOptionsAnnotation(contentResId = R.layout.activity_destination_search,
        searchEndPoint = "destination/search",
        hotTagEndPoint = "home/searchWords",
        searchType = "DESTINATION",
        searchHint = "请输入关键词")
public class SearchDestinationActivity extends BaseSearchActivity<ArrayList<Destination>, CommonListBean<Destination>> {

    /**
     * Stays null until the first result arrives, so whether it is set decides if a result creates
     * the list or refreshes it.
     */
    private SearchDestinationAdapter mAdapter;

    @Bind(R.id.result_listview)
    ListView resultListview;

    @Override
    public void init(Bundle parameters, View contentView) {
        UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_LINE_SEARCH);
        resultListview.setOnItemClickListener((parent, view, position, id) -> {
            // Taps only act once an adapter holds at least one row, so a tap before any result has
            // no effect.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                Bus.getDefault().post(new DestinationEvent(mAdapter.getItem(position)));
                finish();
            }
        });
    }

    @Override
    public void handleSearchResult(ArrayList<Destination> lines) {
        groupProgress.showContent();
        if (mAdapter == null) {
            // The empty view is attached once, together with the first adapter, so an empty first
            // result can still show it.
            resultListview.setEmptyView(emptyView);
            mAdapter = new SearchDestinationAdapter(this, lines, R.layout.item_common_text);
            resultListview.setAdapter(mAdapter);
        } else {
            mAdapter.refersh(lines);
        }
        handleResultView(lines.size());
    }

    @Override
    public Observable<CommonListBean<Destination>> createObservable() {
        return RetrofitApi.getInstance().create(IHome.class).doObservableSearchDestination(buildRequestMap());
    }

}
