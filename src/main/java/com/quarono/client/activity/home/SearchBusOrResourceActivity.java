/*
 * Shows a list of search results passed in the launch bundle, and opens a bus-ticket or resource
 * detail screen when a row is tapped. bindLayout builds the search title bar, and initParms fills
 * the title and result list from the options. initView wires the cancel button, and doBusiness
 * fills the list and sets the row click handler. The options' type decides both the search hint
 * and which detail screen a tap opens.
 */
package com.quarono.client.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.search.SearchResourceAdapter;
import com.quarono.client.bean.search.SearchBusOrResourceOptions;
import com.quarono.client.bean.search.SearchChildContent;
import com.quarono.client.event.SearchCancelEvent;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseSearchActivityTitle;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchBusOrResourceActivity extends BaseTitleActivity implements BaseSearchActivityTitle.OnSearchClickCallback {

    private SearchBusOrResourceOptions options;

    @Bind(R.id.group_error) ProgressView errorView;
    @Bind(R.id.result_listview) ListView resultListview;
    @Bind(R.id.empty_view) FrameLayout emptyView;
    @Bind(R.id.emptyStateTitleTextView) TextView tvEmptyContent;

    private BaseSearchActivityTitle mTitle;
    private SearchResourceAdapter mAdapter;
    /**
     * Starts as an empty list and is replaced by the options' list, which may be null; the adapter
     * shows this list, and row positions index into it.
     */
    private ArrayList<SearchChildContent> searchChildContents = new ArrayList<>();

    @Override
    public int bindLayout() {
        // The title is created here because initParms and initView both use mTitle.
        mTitle = new BaseSearchActivityTitle(this, "", null);
        addActivityHeader(mTitle);
        mTitle.setOnSearchClickCallback(this);
        return R.layout.activity_search_bus_or_resource;
    }

    @Override
    public void initParms(Bundle parms) {
        options = (SearchBusOrResourceOptions) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
        if (options != null){
            searchChildContents = options.getSearchChildContents();
            mTitle.getKeyEditText().setText(options.getKeyword());
            // A TOURISM type asks for a destination; any other type asks for a resource such as a
            // sight, hotel, food or entertainment.
            mTitle.getKeyEditText().setHint(TextUtils.equals("TOURISM", options.getType()) ? "请输入目的地" : "景点／酒店／美食／娱乐等");
        }
    }

    @Override
    public void initView(View view) {
        tvEmptyContent.setTextColor(getResources().getColor(R.color.sip_gray2));
        tvEmptyContent.setText("无搜索结果");
        mTitle.setNavigationBackListener(this);
        mTitle.getCancleView().setVisibility(View.VISIBLE);
        mTitle.getCancleView().setOnClickListener(v -> {
            Bus.getDefault().post(new SearchCancelEvent());
            // Message 1 arrives 100 ms after the cancel event is posted, and handleMessage then
            // finishes the activity.
            baseHandler.sendEmptyMessageDelayed(1, 100);
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        if (searchChildContents != null) {
            handleSearchResult();
        }
        // The row position i indexes searchChildContents directly, so the adapter must show that
        // same list with no header row. Taps before an adapter exists do nothing.
        resultListview.setOnItemClickListener((adapterView, view, i, l) -> {
            if (mAdapter != null) {
                SearchChildContent chartContent = searchChildContents.get(i);
                if (chartContent != null) {
                    // 关键字是目的地
                    if (TextUtils.equals(options.getType(), "TOURISM")) {
                        SkipUtils.toBusTicketInfoActivity(this, chartContent.getId());
                    } else {
                        // 关键字是资源
                        SkipUtils.toResourceDetailActivity(this, chartContent.getId());
                    }
                }
            }
        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {
        // Every message finishes the activity; the cancel button's delayed message ends up here.
        finish();
    }

    @Override
    public void onSearchClick(String keyWord) {
        doSearch(keyWord);
    }

    private void doSearch(String searchWord) {
        HashMap<String, Object> map = new HashMap<>();
        // Builds the request parameters: type and keyword always, plus resourceType only for
        // RESOURCE searches that have a non-empty product type.
        map.put("type", options.getType());
        map.put("keyword", searchWord);
        if (TextUtils.equals("RESOURCE", options.getType()) && !TextUtils.isEmpty(options.getProductType())) {
            map.put("resourceType", options.getProductType());
        }
        // The signature is computed over the map before the sign entry is added, so it covers
        // exactly type, keyword and any resourceType.
        map.put("sign", SignUtil.getMd5Sign("home/searchTR", false, map));
    }

    private void handleFailed(String keyWord) {
        Utils.showError(errorView, v -> doSearch(keyWord));
    }

    private void handleSearchResult() {
        errorView.showContent();
        // The first call creates the adapter and registers emptyView, so an empty result list
        // shows the no-results view instead of blank rows; later calls only refresh the adapter's
        // data.
        if (mAdapter == null) {
            tvEmptyContent.setVisibility(View.VISIBLE);
            resultListview.setEmptyView(emptyView);
            mAdapter = new SearchResourceAdapter(this, searchChildContents, R.layout.item_common_text);
            resultListview.setAdapter(mAdapter);
        } else {
            mAdapter.refersh(searchChildContents);
        }
    }
}
