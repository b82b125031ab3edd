/*
 * Lists the travel tips for one line and opens each tip's link in a web page. It supplies the base
 * list activity with the endpoint, the lineId request field, the adapter and the request
 * observable. It also sets its own title, list padding, error view and empty view. doBusiness
 * wires item clicks, then starts the first request.
 */
package com.quarono.client.activity.line;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.activity.base.CommonListActivity;
import com.quarono.client.adapter.line.LineRaidersAdapter;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.bus.LineRaiders;
import com.quarono.client.point.IHome;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 线路旅游攻略列表
 */
public class RaidersListActivity extends CommonListActivity<LineRaiders, LineRaidersAdapter> {

    private long lineId;

    @Override
    public void initParms(Bundle parms) {
        // The line id and name arrive under these full keys; a missing id reads as 0.
        lineId = parms.getLong("com.quarono.client.KEY_INTENT_DATA");
        String lineName = parms.getString("com.quarono.client.KEY_INTENT_EXTRA");
        mTitle.setTitleText(lineName);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        // Adds 8dp of padding on the left, top and right and none at the bottom. With
        // clipToPadding off, rows scroll through the padding instead of being cut off at it.
        loadMoreListView.setPadding(ToolUnit.dipTopx(8), ToolUnit.dipTopx(8), ToolUnit.dipTopx(8), 0);
        loadMoreListView.setClipToPadding(false);
    }

    @Override
    public void doBusiness(Context mContext) {
        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Positions past the last item, such as a footer row, are ignored. With 10 items,
                // position 10 does nothing.
                if (position <= mDatas.size() - 1) {
                    SkipUtils.toWebActivity(RaidersListActivity.this, mDatas.get(position).getLink(), 0);
                }
            }
        });
        // The first request is started with true, the same flag that showError later passes back
        // to requestData.
        requestData(true);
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
    protected void showError(final boolean showLoading, String message) {
        // A null message falls back to the default failure title. The retry button requests again
        // with the same showLoading flag as the request that failed.
        Utils.showError(progressView, getResources().getDrawable(R.drawable.error),
                message == null ? getString(R.string.loading_failed_title) : message,
                "", getString(R.string.refresh), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        requestData(showLoading);
                    }
                });
    }

    @Override
    protected void showEmpty() {
        Utils.showEmpty(progressView,
                R.drawable.search_no_result,
                R.string.load_line_raiders_empty,
                R.string.empty_content);
    }

    @Override
    protected String getEndPoint() {
        // Only this path differs from other lists; the base class builds the request from it and
        // from the body below.
        return "line/travelTip";
    }

    @Override
    protected void fillRequestBody(HashMap<String, Object> body) {
        // lineId is the only field this list adds to the request body.
        body.put("lineId", lineId);
    }

    @Override
    protected LineRaidersAdapter createAdapter(List<LineRaiders> datas) {
        // The adapter is built over the list it is given.
        return new LineRaidersAdapter(this, datas);
    }

    @Override
    protected Observable<CommonListBean<LineRaiders>> createResponseCallback(HashMap<String, Object> params) {
        return RetrofitApi.getInstance().create(IHome.class).getLineRaiders(params);
    }


}
