package com.quarono.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.drivingassisstantHouse.library.base.BaseFragmentV4;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.bean.PagingX;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.client.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list page (layout activity_common_list: a progress view around a pull-to-refresh frame
 * around a load-more list). Subclasses load pages in {@link #getData(boolean)} into
 * {@link #datas} following {@link #pagingX} and {@link #addMore} (false: the page replaces the
 * list, true: it is appended), and show them in {@link #handleDataChange()}. A pull calls
 * {@link #refreshBegin()}, reaching the end calls {@link #onLoadMore(boolean)}, and the retry button
 * of the error view calls {@link #onClick(View)}.
 * <p>
 * Like the other lazy pages, {@link #onFirstUserVisible()} runs the first time the page is
 * visible to the user (at once outside a ViewPager, or when its tab is first shown), and
 * {@link #onFirstUserInvisible()} when the page is first created hidden (a ViewPager's cached
 * neighbour).
 */
public abstract class CommonListFragmentX<T> extends BaseFragmentV4
        implements LoadMoreListView.OnLoadMoreCallback, View.OnClickListener {

    protected LoadMoreListView loadMoreListView;
    protected PtrClassicFrameLayout layoutRefresh;
    protected ProgressView layoutProgress;

    /**
     * The rows shown.
     */
    protected List<T> datas = new ArrayList<>();
    /**
     * The page to ask for next; replaced by each response's paging.
     */
    protected PagingX<T> pagingX = new PagingX<>();
    /**
     * Whether the page being loaded is appended (load-more) rather than replacing the rows.
     */
    public boolean addMore = false;
    /**
     * True once the view is destroyed, so late responses can skip view work.
     */
    protected boolean isDestroyView = false;

    private boolean isViewReady = false;
    private boolean isFirstVisibleDone = false;
    private boolean isFirstInvisibleDone = false;

    @Override
    public int bindLayout() {
        return R.layout.activity_common_list;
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
        isDestroyView = false;
        loadMoreListView = (LoadMoreListView) view.findViewById(R.id.loadMoreListView);
        layoutRefresh = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_Refresh);
        layoutProgress = (ProgressView) view.findViewById(R.id.progressView);
        initPtrHandler();
        loadMoreListView.setEnableLoadMore(true);
        loadMoreListView.setOnLoadMoreCallback(this);
        initialize(view);
    }

    private void initPtrHandler() {
        CustomerPtrHandler header = new CustomerPtrHandler(mContext);
        layoutRefresh.setHeaderView(header);
        layoutRefresh.addPtrUIHandler(header);
        layoutRefresh.disableWhenHorizontalMove(true);
        layoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, loadMoreListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshBegin();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewReady = true;
        dispatchVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility();
    }

    private void dispatchVisibility() {
        if (!isViewReady || isDestroyView) {
            return;
        }
        boolean visible = getUserVisibleHint() && !isHidden();
        if (visible && !isFirstVisibleDone) {
            isFirstVisibleDone = true;
            onFirstUserVisible();
        } else if (!visible && !isFirstVisibleDone && !isFirstInvisibleDone) {
            isFirstInvisibleDone = true;
            onFirstUserInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        isDestroyView = true;
        isViewReady = false;
        super.onDestroyView();
    }

    /**
     * @return the activity the page is attached to
     */
    public Activity getAttachActivity() {
        return mContext != null ? mContext : getActivity();
    }

    /**
     * Sets the list up once the views are found.
     */
    public abstract void initialize(View view);

    /**
     * Loads the page {@link #pagingX} names; isFirstLoad shows the full-page loading view.
     */
    public abstract void getData(boolean isFirstLoad);

    /**
     * Shows {@link #datas}.
     */
    public abstract void handleDataChange();

    /**
     * A pull-to-refresh started.
     */
    public abstract void refreshBegin();

    /**
     * The page is visible to the user for the first time.
     */
    public abstract void onFirstUserVisible();

    /**
     * The page was first created without being visible.
     */
    public void onFirstUserInvisible() {
    }

    /**
     * The retry button of the error view: reloads with the loading view.
     */
    @Override
    public void onClick(View v) {
        getData(true);
    }
}
