/*
 * Shows a line's direct buses as a grouped list that is kept fully expanded, and lets the user
 * open a ticket page or refilter the list. bindLayout builds the title, and initParms reads the
 * line id and name and wires the refresh frame and group clicks. doBusiness wires child clicks and
 * starts the first load. getData sends a signed request on an IO thread and handles the reply on
 * the main thread, where handleDataChange fills or refreshes the adapter and creates the filter
 * bar once. mData stays null until the first available reply, and that null chooses between a
 * full-page loading or error view and a short toast.
 */
package com.quarono.client.activity.line;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pacific.adapter.ExpandableAdapter;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.line.LineDetailBusAdapter;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.bus.LineGroupBean;
import com.quarono.client.bean.bus.OrderBusListBean;
import com.quarono.client.point.IHome;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.util.bus.FilterUtil;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.lib.apicontrol.RetrofitApi;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线路详情-直达巴士列表
 */
public class LineDetailBusActivity extends BaseTitleActivity implements FilterUtil.FilterNotifyInterface {

    /**
     * initParms sets this title's text, so bindLayout must have created it first.
     */
    BaseIconStyleTitle mTitle;
    /**
     * Null until the first available reply arrives. getData and showError test this null to tell a
     * first load from a reload.
     */
    private List<LineGroupBean> mData = null;

    @Bind(R.id.bus_expand_list)
    ExpandableListView busExpandList;
    @Bind(R.id.ptr_Refresh)
    PtrClassicFrameLayout ptrRefresh;
    @Bind(R.id.progressView)
    ProgressView progressView;
    /**
     * Built on the first successful load and reused afterwards; later loads only replace its data.
     */
    ExpandableAdapter<LineGroupBean, OrderBusListBean> adapter;
    private long lineId;
    private String lineName;
    @Bind(R.id.content_layout)
    FrameLayout contentLayout;
    /**
     * Created once, over contentLayout, after the first successful load. It reports the user's
     * choices back through filter.
     */
    FilterUtil util;

    @Override
    public int bindLayout() {
        mTitle = new BaseIconStyleTitle(this, "", "直达巴士", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        addActivityHeader(mTitle);
        mTitle.setNavigationBackListener(this);
        return R.layout.activity_line_detail_bus_list;
    }

    @Override
    public void initParms(Bundle parms) {
        initPtrHandler();
        // A missing name, or an empty one, leaves the title text that bindLayout set.
        lineId = parms.getLong("lineId");
        lineName = parms.getString("lineName");
        if (!TextUtils.isEmpty(lineName))
            mTitle.setTitleText(lineName);
    }

    /**
     * Uses ptrRefresh and busExpandList, so both views must already be bound when initParms runs.
     */
    private void initPtrHandler() {
        CustomerPtrHandler header = new CustomerPtrHandler(this);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.setEnabled(false);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                    View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads without the dialog and without filters, whatever filter was
                // applied before it.
                getData(false, null, null);
            }
        });
        //禁止group展开折叠功能
        busExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning true consumes every group click, so groups stay as expandList left them:
            // all open.
            @Override
            @Instrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
                VdsAgent.handleClickResult(new Boolean(true));
                return true;
            }

        });
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        busExpandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @Instrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
                // A click that comes before any data arrives, or on an empty list, is not handled
                // and returns false.
                if (mData != null && mData.size() > 0) {
                    OrderBusListBean data = mData.get(groupPosition).getBusList().get(childPosition);
                    // Items typed PRESELL open the ticket page with 3, and all others with 0.
                    // getTourismListItemType must not return null, since equals is called on its
                    // result.
                    if (data.getTourismListItemType().equals("PRESELL")) {
                        SkipUtils.toBusTicketInfoActivity(getContext(), data.getId(), 3);
                    } else {
                        SkipUtils.toBusTicketInfoActivity(getContext(), data.getId(), 0);
                    }
                    VdsAgent.handleClickResult(new Boolean(true));
                    return true;
                }
                VdsAgent.handleClickResult(new Boolean(false));
                return false;
            }
        });
        // The first load shows no dialog and sends no filters.
        getData(false, null, null);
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
    public void filter(String freeType, List<String> setsTypes) {
        // Loads started by a filter change show the dialog, unlike the first load and the pull
        // refresh.
        getData(true, freeType, setsTypes);
    }

    public void getData(boolean isShowDialog, final String freeType, final List<String> setsTypes) {
        // Only the first load replaces the page with the loading view; reloads keep the current
        // list visible.
        if (mData == null) {
            progressView.showLoading();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("lineId", lineId);
        // A null or empty free type is left out of the request.
        if (!TextUtils.isEmpty(freeType)) {
            map.put("type", freeType);
        }
        if (setsTypes != null && setsTypes.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // Joins the set types with commas and no trailing comma: [A, B, C] gives "A,B,C". A
            // null or empty list adds no packageType.
            for (int i = 0; i < setsTypes.size(); i++) {
                if (i == setsTypes.size() - 1) {
                    builder.append(setsTypes.get(i));
                } else {
                    builder.append(setsTypes.get(i) + ",");
                }
            }
            map.put("packageType", builder.toString());
        }
        // The sign is computed last, from the finished map, so it is built from every parameter
        // put above.
        map.put("sign", SignUtil.getMd5Sign("line/tourism",
                true, map));
        RetrofitApi.getInstance().create(IHome.class)
                .getLineDetailBusList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<CommonListBean<LineGroupBean>>(this, isShowDialog) {
                    @Override
                    public void success(CommonListBean<LineGroupBean> bean) {
                        // The refresh header is closed on both success and failure, so a pull does
                        // not stay spinning.
                        ptrRefresh.refreshComplete();
                        if (bean.available()) {
                            mData = bean.getData();
                            handleDataChange();
                        } else {
                            // An unavailable reply is handled like a failure. The filter is passed
                            // along so that a retry repeats the same request.
                            showError(freeType, setsTypes);
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        ptrRefresh.refreshComplete();
                        showError(freeType, setsTypes);
                    }
                });
    }

    public void handleDataChange() {
        // Switches to the list first; an empty result then replaces it with the empty view.
        progressView.showContent();
        if (adapter == null) {
            adapter = new LineDetailBusAdapter(this, R.layout.item_flag_simple_common, R.layout.item_product_common, mData);
            busExpandList.setAdapter(adapter);
        } else {
            adapter.replaceAll(mData);
            // On a reload the list scrolls back to the first row.
            busExpandList.setSelection(0);
        }
        // On an empty result the empty view is shown, and the adapter still holds the empty list.
        if (mData.isEmpty()) {
            showEmpty();
        }
        expandList();
        if (util == null) {
            util = new FilterUtil(this, contentLayout);
            util.setNotifyInterface(this);
        }
    }

    /**
     * Expands every group. Group clicks are swallowed, so this is the only place groups get
     * opened.
     */
    private void expandList() {
        for (int i = 0; i < mData.size(); i++) {
            busExpandList.expandGroup(i);
        }
    }

    public void showError(final String freeType, final List<String> setTypes) {
        // Before any data exists, the whole page becomes an error view, and its retry repeats the
        // request with the same filters. Once data is shown, only a toast appears and the current
        // list stays.
        if (mData == null) {
            Utils.showError(progressView, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    getData(false, freeType, setTypes);
                }
            });
        } else {
            ToolToast.showShort("获取数据失败，请重试");
        }
    }

    private void showEmpty() {
        Utils.showEmpty(progressView, R.drawable.search_no_result, R.string.load_line_bus_empty, R.string.empty_content);
    }
}
