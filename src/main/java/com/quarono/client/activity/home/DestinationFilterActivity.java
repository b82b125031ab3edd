/*
 * Searches destinations by the keyword entered in the title's search box and lists the results.
 * Tapping a result posts it as a DestinationEvent and closes the screen. Each search click calls
 * doSearch, which sends a signed request on an IO thread and handles the reply on the main thread.
 * A usable, non-empty reply fills the adapter, an empty one shows a no-result view, and anything
 * else shows an error view whose retry repeats the same keyword.
 */
package com.quarono.client.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.search.SearchDestinationAdapter;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.home.destination.Destination;
import com.quarono.client.event.DestinationEvent;
import com.quarono.client.point.IHome;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseSearchActivityTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DestinationFilterActivity extends BaseTitleActivity implements BaseSearchActivityTitle.OnSearchClickCallback, AdapterView.OnItemClickListener {

    private BaseSearchActivityTitle mTitle;
    @Bind(R.id.result_listview)
    ListView resultListview;
    @Bind(R.id.progress_view_layout)
    ProgressView progressView;
    /**
     * Starting list given to the adapter in initView. Later results are handed over through
     * setmDatas.
     */
    private List<Destination> mDatas = new ArrayList<>();
    private SearchDestinationAdapter mAdapter;
    private String keyword;

    /**************************************************************************
     * Start Activity Life cycle
     **************************************************************************/

    @Override
    public int bindLayout() {
        // The header is built here because initView uses mTitle. Its search callback routes to
        // onSearchClick.
        mTitle = new BaseSearchActivityTitle(this, "请输入关键词", null);
        addActivityHeader(mTitle);
        mTitle.setOnSearchClickCallback(this);
        return R.layout.activity_destination_filter;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        mTitle.setNavigationBackListener(this);
        // The back arrow is hidden, and the visible cancel control finishes the activity instead.
        mTitle.getBackView().setVisibility(View.GONE);
        mTitle.getCancleView().setVisibility(View.VISIBLE);
        mTitle.getCancleView().setOnClickListener(v -> finish());
        mAdapter = new SearchDestinationAdapter(this, mDatas, R.layout.item_common_text);
        resultListview.setAdapter(mAdapter);
        resultListview.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**************************************************************************
     * End Activity Life cycle
     **************************************************************************/


    /**************************************************************************
     * Start Activity api  method include Redirect
     **************************************************************************/


    private void doSearch(String searchWord) {
        keyword = searchWord;
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", searchWord);

        /*签名*/
        map.put("sign", SignUtil.getMd5Sign("destination/search", false, map));
        // The request runs on an IO thread, and the callbacks run on the main thread so they can
        // update views.
        RetrofitApi.getInstance().create(IHome.class)
                .doObservableSearchDestination(map)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonListBean<Destination>>(this) {

                    @Override
                    public void success(CommonListBean<Destination> bean) {
                        // A null body or an unavailable response is handled the same way as a
                        // network failure.
                        if (bean != null && bean.available()) {
                            List<Destination> searchResults = bean.getData();
                            handleSearchResult(searchResults);
                        } else {
                            handleFiled(searchWord);
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        handleFiled(searchWord);
                    }
                });
    }

    private void handleFiled(String searchWord) {
        // The retry reuses the same keyword. If that keyword is empty, it shows a toast asking for
        // one and sends nothing.
        Utils.showError(progressView, v -> {
            if (!TextUtils.isEmpty(searchWord)) {

                doSearch(searchWord);
            } else {
                ToolToast.showShort("请输入关键词");
            }
        });
    }

    private void handleSearchResult(List<Destination> results) {
        // A null or empty result list shows the no-result image and text, and leaves the adapter
        // unchanged.
        if (results == null || results.size() == 0) {
            Utils.showEmpty(progressView, getResources().getDrawable(R.drawable.search_no_result), "无搜索结果", "");
            return;
        }
        progressView.showContent();
        mAdapter.setmDatas(results);

        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onSearchClick(String keyword) {
        // Every click sends a new request. Nothing cancels a request still in flight.
        doSearch(keyword);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The guard skips posting when the adapter is empty. The event is received by
        // DestinationActivity.doSearchResultToLast, which returns the item to its caller.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            Bus.getDefault().post(new DestinationEvent(mAdapter.getItem(position)));
            finish();
        }
    }

}
