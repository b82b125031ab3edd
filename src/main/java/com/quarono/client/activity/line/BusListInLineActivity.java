/*
 * Shows a list of bus search results for a line keyword taken from the intent bundle, with
 * requests, paging and empty or error views driven through the CommonListActivity hooks below.
 * initParms stores the keyword and attaches a filter bar. The filter bar reports back through
 * filter(), which stores the chosen types and requests the data again. fillRequestBody adds the
 * keyword and any stored filters to each request sent to "home/searchMore". Tapping a row opens
 * the ticket detail for that row's id.
 */
package com.quarono.client.activity.line;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.activity.base.CommonListActivity;
import com.quarono.client.adapter.line.SearchBusNormalAdapter;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.bus.OrderBusListBean;
import com.quarono.client.point.ISearch;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.util.bus.FilterUtil;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class BusListInLineActivity extends CommonListActivity<OrderBusListBean, SearchBusNormalAdapter>
        implements FilterUtil.FilterNotifyInterface {

    private String parentType;

    private String childType;

    private String lineName;


    @Override
    public void initParms(Bundle parms) {
        // Pull-to-refresh is turned off, so reloads come only from the filter callback, the error
        // view's retry button and the first request in doBusiness.
        groupRefresh.setEnabled(false);
        lineName = parms.getString("com.quarono.client.KEY_INTENT_DATA");
        mTitle.setTitleText("查看更多结果");
        mTitle.setTitleColor(R.color.sip_gray_dark2);

        // The FilterUtil instance is not kept in a field; filter changes reach this activity
        // through filter().
        FilterUtil util = new FilterUtil(this, contentLayout);
        util.setNotifyInterface(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        requestData(true);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Clicks at positions beyond the last loaded item are ignored, so mDatas.get never
                // goes out of range.
                if (position <= mDatas.size() - 1) {
                    SkipUtils.toBusTicketInfoActivity(BusListInLineActivity.this.getContext(), mDatas.get(position).getId());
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

    }

    @Override
    protected void showError(final boolean tip, final String errorMsg) {
        // A null errorMsg falls back to the generic loading-failed title string.
        Utils.showError(progressView, getResources().getDrawable(R.drawable.error),
                errorMsg == null ? getString(R.string.loading_failed_title) : errorMsg, "",
                getString(R.string.refresh), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The retry repeats the request with the same tip flag that the failed
                        // call passed in.
                        requestData(tip);
                    }
                });
    }

    @Override
    protected void showEmpty() {
        Utils.showEmpty(progressView, R.drawable.search_no_result, R.string.load_line_bus_empty,
                R.string.empty_content);
    }

    @Override
    protected String getEndPoint() {
        return "home/searchMore";
    }

    @Override
    protected SearchBusNormalAdapter createAdapter(List<OrderBusListBean> data) {
        return new SearchBusNormalAdapter(getContext(), data, R.layout.item_product_common);
    }

    @Override
    protected Observable<CommonListBean<OrderBusListBean>> createResponseCallback(HashMap<String, Object> param) {
        return RetrofitApi.getInstance().create(ISearch.class).getBusSearchResult(param);
    }

    @Override
    protected void fillRequestBody(HashMap<String, Object> requestParams) {
        // The keyword is always sent. The type and packageType values are added only when they are
        // non-empty, so clearing a filter removes it from the request.
        requestParams.put("keyword", lineName);
        if (!TextUtils.isEmpty(parentType))
            requestParams.put("type", parentType);
        if (!TextUtils.isEmpty(childType))
            requestParams.put("packageType", childType);
    }

    @Override
    public void filter(String parentType, List<String> childType) {
        this.parentType = parentType;
        // Child types are joined with commas, so ["a","b","c"] becomes "a,b,c". A null or empty
        // list gives "", which fillRequestBody then leaves out of the request.
        String type = "";
        if (childType != null && !childType.isEmpty()) {
            for (int i = 0; i < childType.size(); i++) {
                type += childType.get(i);
                if (i != childType.size() - 1) {
                    type += ",";
                }
            }
        }
        this.childType = type;
        // Each filter change starts a new request with false, where doBusiness passes true.
        requestData(false);
    }
}
