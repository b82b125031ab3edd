/*
 * Shows the bus lines of one area as a paged list with pull-to-refresh and load-more. The area
 * comes from the launch bundle, otherwise from the app-wide area, and it can be changed through an
 * area picker that returns a result. Every load goes through doGetDataFromService, whose callback
 * shares mPageIndex, mtotalPage and mLines with doShowList, showEmpty and showError. Refresh paths
 * reset mPageIndex to 1 first. Load-more advances it only after a successful page.
 */
package com.quarono.client.activity.line;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.activity.AreaActivity;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.home.LineAdapter;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.home.BusLine;
import com.quarono.client.internet.HomeInternet;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.client.widget.LoadMoreListView;
import com.ta.utdid2.android.utils.NetworkUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class BusLineActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, View.OnClickListener, LoadMoreListView.OnLoadMoreCallback {
    @Bind(R.id.line_progress_layout)
    ProgressView lineProgressLayout;
    /**
     * Assigned only in bindLayout; initParms, the click handlers and onActivityResult all use it.
     */
    BaseIconStyleTitle mTitle;
    LineAdapter mLineAdapter;
    @Bind(R.id.line_listview)
    LoadMoreListView lineListview;
    @Bind(R.id.ptrRefresh)
    PtrClassicFrameLayout ptrRefresh;
    private String areaId;
    private String areaName;
    /**
     * One-based page to request next; it is reset to 1 on refresh, retry or area change.
     */
    private int mPageIndex = 1;
    /**
     * Page count reported by the server, passed with mPageIndex to the list so it can tell whether
     * more pages remain.
     */
    private int mtotalPage = 0;
    /**
     * The same list instance backs the adapter, so doShowList changes it in place and then
     * notifies the adapter.
     */
    private List<BusLine> mLines;
    /**
     * Request code for the area picker; onActivityResult acts only on results carrying it.
     */
    private final int REQUEST_CODE_LINE = 103;

    @Override
    public int bindLayout() {
        // Builds the header with a back icon and a search icon on the right, whose click onClick
        // treats as "change area".
        mTitle = new BaseIconStyleTitle(this, "", "线路", R.drawable.back_icon_red, 0, R.drawable.bus_route_search);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        addActivityHeader(mTitle);
        return R.layout.activity_bus_line_layout;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            areaId = parms.getString("areaId");
            areaName = parms.getString("areaName ");
            if (!TextUtils.isEmpty(areaName)) {
                mTitle.setTitleText(areaName + "线路");
            }
        }
        // Runs after the bundle is read, so the app-wide area is used only when the bundle gave no
        // areaId or there was no bundle.
        doModifyAreaAgain();
        mLines = new ArrayList<BusLine>();
        mTitle.setNavigationBackListener(this);
        mTitle.rightImgView2.setOnClickListener(this);
    }

    private void doModifyAreaAgain() {
        if (TextUtils.isEmpty(areaId)) {
            // The name is taken from the app as well, so id and name stay a matching pair.
            areaId = QuaronoApp.getInstance().getAreaId();
            areaName = QuaronoApp.getInstance().getAreaName();
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshHandler() {
        CustomerPtrHandler header = new CustomerPtrHandler(this);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setLastUpdateTimeRelateObject(this);
        // The header stays at least 1000 ms while loading and takes 1500 ms to close.
        ptrRefresh.setLoadingMinTime(1000);
        ptrRefresh.setDurationToCloseHeader(1500);
        ptrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return isCanRefresh(lineListview);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // While the full-screen loader is showing, a request is already running, so the
                // header is closed instead of starting a second load.
                if (lineProgressLayout.isLoading()) {
                    ptrRefresh.refreshComplete();
                } else {
                    // Pull-to-refresh reloads from page 1 without the full-screen loader, because
                    // the header already shows progress.
                    mPageIndex = 1;
                    doGetDataFromService(true, false);
                }
            }
        });
    }

    /**
     * 列表为空或已滚动到顶部时才允许下拉刷新
     */
    private boolean isCanRefresh(AbsListView absListView) {
        // Allows refresh when the list has no children, or when item 0 is first and its top sits
        // exactly at the top padding; scrolled 10 px down, item 0's top is 10 px above that, so
        // the pull is left to the list.
        return absListView.getChildCount() <= 0 || (absListView.getFirstVisiblePosition() == 0 && absListView.getChildAt(0).getTop() == absListView.getPaddingTop());
    }

    @Override
    public void initView(View view) {
        initRefreshHandler();
        // Load-more requests arrive at onLoadMore.
        lineListview.setOnLoadMoreCallback(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The first load passes isNeedShowLoading, so page 1 shows the full-screen loader.
        doGetDataFromService(true, true);
    }

    private void doShowList(List<BusLine> lines, boolean isRefresh) {
        // The first non-empty page creates the adapter over mLines and enables item clicks.
        if (mLineAdapter == null) {
            mLines.addAll(lines);
            mLineAdapter = new LineAdapter(this, mLines, R.layout.item_bus_package_new);
            lineListview.setAdapter(mLineAdapter);
            lineListview.setOnItemClickListener(this);
        } else {
            // A refresh replaces the list and jumps back to the top, while load-more only appends.
            if (isRefresh) {
                mLines.clear();
            }
            mLines.addAll(lines);
            mLineAdapter.notifyDataSetChanged();
            if (isRefresh) {
                lineListview.setSelection(0);
            }
        }
        // Reports the current and total page to the list; for example, page 2 of 3 leaves more to
        // load and page 3 of 3 does not.
        lineListview.onLoadingComplete(mPageIndex, mtotalPage, true);
        if (lineProgressLayout.isLoading()) {
            lineProgressLayout.showContent();
        }
    }

    private void doGetDataFromService(final boolean isRefresh, boolean isNeedShowLoading) {
        // The full-screen loader is used only for a first page that asks for it; refresh and
        // load-more keep the current content visible.
        if (mPageIndex == 1 && isNeedShowLoading) {
            lineProgressLayout.showLoading();
        }
        // Fixed page size of 15 lines per request.
        final int PAGE_SIZE = 15;
        HomeInternet.doGetBusLine(areaId, mPageIndex, PAGE_SIZE, new RCallback<CommonBean<PagingX<BusLine>>>(BusLineActivity.this) {
            @Override
            public void success(CommonBean<PagingX<BusLine>> pagingXCommonBean) {
                // Every outcome closes the pull-to-refresh header, whichever path started the
                // load.
                ptrRefresh.refreshComplete();
                if (pagingXCommonBean != null) {
                    boolean isAvaibale = pagingXCommonBean.available();
                    if (isAvaibale) {
                        PagingX<BusLine> data = pagingXCommonBean.getData();
                        mtotalPage = data.getPageCount();
                        // An empty page 1 shows the empty state; an empty later page only tells
                        // the list that loading has finished.
                        if (data.getResult() == null || data.getResult().size() == 0) {
                            if (mPageIndex == 1) {
                                showEmpty();
                            } else {
                                lineListview.onLoadingComplete(mPageIndex, mtotalPage, true);
                            }
                        } else {
                            doShowList(data.getResult(), isRefresh);
                        }
                    } else {
                        // When the response is marked unavailable, load-more is reported as
                        // failed, any server message is toasted, and only page 1 also shows the
                        // error view.
                        lineListview.onLoadingComplete(null, false);
                        String errorMsg = pagingXCommonBean.getErrorMessage();
                        if (errorMsg != null) {
                            ToolToast.showShort(getContext(), errorMsg);
                        }
                        if (mPageIndex == 1) {
                            showError();
                        }
                    }
                } else {
                    lineListview.onLoadingComplete(null, false);
                    ToolToast.showShort(getContext(), R.string.unknow_error);
                    if (mPageIndex == 1) {
                        showError();
                    }
                }

            }

            @Override
            public void failure(String errorMessage) {
                ptrRefresh.refreshComplete();
                lineListview.onLoadingComplete(null, false);
                if (mPageIndex == 1) {
                    showError();
                } else {
                    ToolToast.showShort(getContext(), getString(R.string.loading_failed));
                }
            }
        });
    }

    private void showEmpty() {
        if (lineProgressLayout != null) {
            lineProgressLayout.showEmpty(getResources().getDrawable(R.drawable.error), getString(R.string.loading_empty_title), "");
        }
    }

    private void showError() {
        if (lineProgressLayout != null) {
            // Chooses the image and title by connectivity; both retry buttons reload page 1 with
            // the full-screen loader.
            if (NetworkUtils.isConnectInternet(getContext())) {
                lineProgressLayout.showError(getResources().getDrawable(R.drawable.error), getString(R.string.loading_failed_title), "", getString(R.string.refresh), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mPageIndex = 1;
                        doGetDataFromService(true, true);

                    }
                });
            } else {
                lineProgressLayout.showError(getResources().getDrawable(R.drawable.wifi_no), getString(R.string.network_break_down), "", getString(R.string.refresh), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mPageIndex = 1;
                        doGetDataFromService(true, true);

                    }
                });
            }
        }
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
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (position < mLines.size()) {
            // Subtracts the list's header views so the position becomes an index into mLines; with
            // one header, position 3 opens mLines.get(2).
            position = position - lineListview.getHeaderViewsCount();
            UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_BUSLINE_LIST);
            SkipUtils.toBusLineDetailActivity(BusLineActivity.this, mLines.get(position).getId());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.toolebar_title_right2) {

            UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_CHANGE_AREA_BUSLINE);
            // The chosen area comes back through onActivityResult under REQUEST_CODE_LINE.
            startActivityForResult(new Intent(v.getContext(), AreaActivity.class), REQUEST_CODE_LINE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LINE && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                String area = data.getStringExtra("areaId");
                String name = data.getExtras().getString("areaName ");
                // If either the id or the name equals the current area, nothing is reloaded.
                if (area.equals(areaId) || name.equals(areaName)) {
                    return;
                } else {
                    areaId = area;
                    areaName = name;
                    if (!TextUtils.isEmpty(areaName)) {
                        mTitle.setTitleText(areaName + "线路");
                    }
                    // A new area restarts paging and replaces the list, with the full-screen
                    // loader shown.
                    mPageIndex = 1;
                    doGetDataFromService(true, true);
                }
            }
        }
    }

    @Override
    public void onLoadMore(boolean isLoadingSuccess) {
        // The page advances only when the previous load succeeded; after a failure the same page
        // is requested again, e.g. a failed page 2 is retried as page 2.
        if (isLoadingSuccess) {
            mPageIndex++;
        }
        // isRefresh is false, so doShowList appends the new page to mLines instead of replacing
        // them.
        doGetDataFromService(false, false);
    }
}
