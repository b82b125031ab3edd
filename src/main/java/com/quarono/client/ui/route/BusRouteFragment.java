/*
 * Lists bus routes as fully expanded groups, loaded from the home bus-line endpoint for the app's
 * current area. A load runs when the fragment starts its business logic, each time it is shown
 * again, on pull to refresh, and when the user taps retry. Only the first load and a retry show
 * the loading view. Each successful result replaces the route list and either creates or refreshes
 * the adapter, after which the groups are expanded. Tapping a route opens its detail screen, the
 * read-only search box opens the line search screen, and a search-line event received over the
 * event bus opens that line's details.
 */
package com.quarono.client.ui.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.base.BaseFragmentV4;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.activity.home.SearchLineActivity;
import com.quarono.client.activity.line.LineDetailActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.event.IndexSearchLineEvent;
import com.quarono.client.point.IHome;
import com.quarono.client.ui.route.adapter.BusRouteListAdapter;
import com.quarono.client.ui.route.bean.BusRouteBean;
import com.quarono.client.ui.route.bean.BusRouteChildBean;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.lib.apicontrol.RetrofitApi;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 公交线路
 */
public class BusRouteFragment extends BaseFragmentV4 implements View.OnClickListener {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.group_back)
    LinearLayout groupBack;
    @Bind(R.id.iv_scope)
    ImageView ivScope;
    @Bind(R.id.et_ass_search)
    EditText etAssSearch;
    @Bind(R.id.iv_ass_clear_search)
    ImageView ivAssClearSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.tv_close)
    TextView tvClose;
    @Bind(R.id.group_common_search_root)
    LinearLayout groupCommonSearchRoot;
    @Bind(R.id.lv_bus_routes)
    ExpandableListView lvBusRoutes;
    @Bind(R.id.layout_base)
    ProgressView layoutBase;
    @Bind(R.id.layout_refresh)
    PtrClassicFrameLayout layoutRefresh;

    /**
     * Replaced wholesale by each successful response. expandList counts the groups to expand from
     * this list.
     */
    private ArrayList<BusRouteBean> busRouteBeen = new ArrayList<>();
    private BusRouteListAdapter adapter;

    /**
     * Stays false until the first load starts, so that only the first load shows the loading view.
     */
    private boolean isResumed;

    public BusRouteFragment() {
    }


    @Override
    public int bindLayout() {

        // Registering with the bus here pairs with the unregister call in onDestroy, so the two
        // must stay together.
        Bus.getDefault().register(this);
        return R.layout.layout_bus_route_content;
    }

    @Override
    public void onDestroy() {
        Bus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        initPtrRefresh();
        etAssSearch.setHint("搜索线路");
        tvClose.setVisibility(View.GONE);
        // Setting no input type and no focus keeps the keyboard from appearing, so a tap only
        // reaches the search click handler.
        etAssSearch.setInputType(InputType.TYPE_NULL);
        etAssSearch.setFocusable(false);
        lvBusRoutes.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Consumes the click and opens the detail screen for the tapped child route's id.
                SkipUtils.toBusLineDetailActivity(mContext, adapter.getChild(groupPosition, childPosition).getId());
                return true;
            }
        });
        lvBusRoutes.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so groups cannot be collapsed.
                return true;
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        doGetData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again it reloads through doGetData. After the first load
        // this happens without the loading view.
        if (!hidden)
            doGetData();
    }


    @Override
    public void onClick(View v) {
        // This fragment is passed to Utils.showError on failures, and a click here reloads with
        // the loading view shown.
        getData(true);
    }

    @OnClick(R.id.et_ass_search)
    public void search() {
        Intent intent = new Intent(mContext, SearchLineActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", 2);
        startActivity(intent);
    }


    @BusReceiver
    public void onSearchLineEvent(IndexSearchLineEvent event) {
        // Opens the line detail screen for the line id carried by the event.
        Intent intent = new Intent(mContext, LineDetailActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", event.lineId);
        startActivity(intent);
    }

    /**
     * Shows the content view, then builds the adapter once or hands it the new list. Groups are
     * expanded again after either path.
     */
    private void handleDataChange() {
        layoutBase.showContent();
        if (adapter == null) {
            adapter = new BusRouteListAdapter(mContext, R.layout.item_bus_line_group, R.layout.item_bus_line_child, busRouteBeen);
            lvBusRoutes.setAdapter(adapter);
        } else {
            adapter.refresh(busRouteBeen);
        }

        expandList();
    }

    private void expandList() {
        for (int i = 0; i < busRouteBeen.size(); i++) {
            lvBusRoutes.expandGroup(i);
        }
    }


    ////////////////////////////////////////NetRequest/////////////////////////////////////////////////////

    /**
     * 获取网络数据
     */
    private void getData(boolean isShowLoading) {
        if (isShowLoading) {
            layoutBase.showLoading(R.id.lv_bus_routes);
        }


        // The sign is computed from the endpoint path and the map after areaId has been put, so
        // areaId must be added first.
        HashMap<String, Object> map = new HashMap<>();
        map.put("areaId", QuaronoApp.getInstance().getAreaId());
        map.put("sign", SignUtil.getMd5Sign("appLine/list", false, map));
        // The request runs on the io scheduler, and its results come back on the main thread for
        // the view updates below.
        RetrofitApi.getInstance().
                create(IHome.class).
                getHomeBusLine(map).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new CommonSubscriber<CommonListBean<BusRouteBean>>(mContext, false) {
                    @Override
                    public void success(CommonListBean<BusRouteBean> retSuccess) {
                        // Any pull-to-refresh header is closed first. A null or unavailable result
                        // then shows the error view with this fragment handling retries.
                        layoutRefresh.refreshComplete();
                        if (retSuccess != null) {
                            if (retSuccess.available()) {
                                busRouteBeen = retSuccess.getData();
                                handleDataChange();
                            } else {
                                Utils.showError(layoutBase, BusRouteFragment.this);
                            }
                        } else {
                            Utils.showError(layoutBase, BusRouteFragment.this);
                        }
                    }

                    @Override
                    public void failure(String returnMsg) {
                        // A failure shows the same error view as an unavailable result and also
                        // ends the refresh.
                        Utils.showError(layoutBase, BusRouteFragment.this);
                        layoutRefresh.refreshComplete();
                    }
                });
    }

    private void doGetData() {
        // The first call shows the loading view and later calls do not. For example, doBusiness
        // followed by onHiddenChanged(false) gives getData(true) and then getData(false).
        getData(!isResumed);
        if (!isResumed) isResumed = true;
    }

    private void initPtrRefresh() {
        CustomerPtrHandler customerPtrHandler1 = new CustomerPtrHandler(mContext);
        layoutRefresh.setHeaderView(customerPtrHandler1);
        layoutRefresh.addPtrUIHandler(customerPtrHandler1);
        layoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull only starts a refresh when the route list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, lvBusRoutes, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull refresh loads without the loading view. refreshComplete in the subscriber
                // closes the header on success or failure.
                getData(false);
            }
        });
    }


}
