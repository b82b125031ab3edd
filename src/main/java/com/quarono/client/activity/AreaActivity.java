/*
 * Lets the user pick an area from a list loaded over the network and returns the choice to the
 * calling activity. doBusiness starts the load. On success, the list is shown, this activity
 * becomes the item click handler and the data is cached through AreaDao. On failure, an error view
 * appears whose refresh button repeats the load. Tapping an "ONLINE" area sets RESULT_OK with its
 * id and name and finishes, while any other status shows a toast.
 */
package com.quarono.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.adapter.home.AreaAdapter;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.home.Areas;
import com.quarono.client.db.dao.AreaDao;
import com.quarono.client.internet.HomeInternet;
import com.quarono.client.point.RCallback;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.List;

public class AreaActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    @Bind(R.id.province_listview)
    ListView provinceListview;
    private AreaAdapter mAdapter;

    /**
     * Last successful response list; onItemClick indexes it by position, so it must be the same
     * list the adapter shows.
     */
    private List<Areas> areases;
    @Bind(R.id.progress_layout)
    ProgressView progressLayout;

    @Override
    public int bindLayout() {
        // The title also becomes the support action bar with an up arrow, and this activity
        // handles its back navigation.
        BaseTextStyleActivityTitle mTile = new BaseTextStyleActivityTitle(this, getString(R.string.go_where), 0, 0, 0, this);
        addActivityHeader(mTile);
        setSupportActionBar(mTile.getToolbar());
        mTile.setNavigationBackListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_province_area;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        doGetDataFromInternet();
    }

    @Override
    public void resume() {

    }

    /**
     * 缓存
     */
    private void saveToDb(List<Areas> datas) {
        // A new DAO is made on each call, and the whole list is handed to it.
        AreaDao areaDao = new AreaDao(getContext());
        areaDao.add(datas);
    }

    /**
     * 网络获取数据
     */
    private void doGetDataFromInternet() {
        // Loading is shown at the start of every request, including refresh retries.
        progressLayout.showLoading();
        HomeInternet.doHomeAreas(new RCallback<CommonListBean<Areas>>(this) {
            @Override
            public void success(CommonListBean<Areas> homeDataCommonBean) {
                // A null response and a null data list both show the same empty view, while an
                // empty non-null list goes to the content view.
                if (homeDataCommonBean != null) {
                    areases = homeDataCommonBean.getData();
                    if (areases != null) {
                        progressLayout.showContent();
                        mAdapter = new AreaAdapter(getContext(), areases, R.layout.item_province_area_layout);
                        provinceListview.setAdapter(mAdapter);
                        // The item listener is attached only after data arrives, so onItemClick
                        // never runs before areases is set.
                        provinceListview.setOnItemClickListener(AreaActivity.this);

                        // The list is cached only after it is displayed.
                        saveToDb(areases);
                    } else
                        progressLayout.showEmpty(getResources().getDrawable(R.drawable.error), getString(R.string.loading_empty_title), "");

                } else
                    progressLayout.showEmpty(getResources().getDrawable(R.drawable.error), getString(R.string.loading_empty_title), "");


            }

            @Override
            public void failure(String errorMessage) {
                // Connectivity picks the message: when connected, a load-failed view with the
                // error icon; otherwise a network-down view with the wifi icon. Both refresh
                // buttons rerun this method.
                if (NetworkUtils.isConnectInternet(getContext())) {
                    progressLayout.showError(getResources().getDrawable(R.drawable.error), getString(R.string.loading_failed_title), "", getString(R.string.refresh), new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            doGetDataFromInternet();
                        }
                    });
                } else {
                    progressLayout.showError(getResources().getDrawable(R.drawable.wifi_no), getString(R.string.network_break_down), "", getString(R.string.refresh), new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            doGetDataFromInternet();
                        }
                    });
                }
            }
        });

    }


    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only reports the click to the analytics agent; nothing else is handled here.
        VdsAgent.onClick(this, v);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Guards against taps before any data or with an empty list.
        if (areases != null && areases.size() > 0) {
            Areas areas = areases.get(position);
            // Only areas whose status is exactly "ONLINE" return a result, and any other status
            // keeps the screen open.
            if (areas.getStatus().equals("ONLINE")) {
                Intent intent = new Intent();
                // The extra keys must match what the caller reads, character for character.
                intent.putExtra("areaId", areas.getAreaId());
                intent.putExtra("areaName ", areas.getAreaName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToolToast.showShort(R.string.will_open);
            }

        }
    }
}
