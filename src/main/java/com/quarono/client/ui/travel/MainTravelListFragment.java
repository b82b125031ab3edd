/*
 * Hosts three child fragments in one container: the no-login view, the trip list and the
 * empty-trip view. Only one is visible at a time. The children are created once and cached by
 * class name, with mCurrentTag tracking the visible one. Login state is checked on every resume
 * and whenever this fragment becomes visible again, which switches between the no-login view and
 * the trip list. The trip list calls back through onEmptyTravelListLoaded to swap in the
 * empty-trip view.
 */
package com.quarono.client.ui.travel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BaseFragmentV4;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.ui.travel.callbacks.OnEmptyTravelListLoadedCallback;
import com.quarono.client.util.SkipUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 该Fragment用于根据用户是否登录的情况显示不同的子Fragment,
 * 不包含具体的数据展示
 */
public class MainTravelListFragment extends BaseFragmentV4 implements OnEmptyTravelListLoadedCallback {

    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;

    @Bind(R.id.iv_title_right1)
    ImageView ivTitleRight1;

    @Bind(R.id.group_title_right1)
    LinearLayout groupTitleRight1;

    @Bind(R.id.layout_root_progress)
    ProgressView layoutProgress;

    // 缓存子Fragment
    private Map<String, Fragment> fragmentList = new LinkedHashMap<>();

    /**
     * Null until the first showChild, so the first switch has nothing to hide.
     */
    private String mCurrentTag;

    @Override
    public int bindLayout() {
        return R.layout.fragment_travel_list_main;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // Children are created here, during initParms, so they exist before onResume first calls
        // checkLoginStatus.
        loadChildFragments();
    }

    @Override
    public void initView(View view) {
        tvTitleLeft.setText("行程");
        tvTitleLeft.setTextColor(getResources().getColor(R.color.sip_gray_dark2));

        // The right title group opens the order-bus screen for the current area id.
        groupTitleRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SkipUtils.toOrderBusActivity(mContext, QuaronoApp.getInstance().getAreaId());
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLoginStatus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-checks login when this fragment is shown again, since a hidden fragment gets no
        // onResume.
        if(!hidden) checkLoginStatus();
    }

    @Override
    public void onEmptyTravelListLoaded() {
        //根据请求结果显示不同fragment
        showChild(EmptyTravelListFragment.class.getName());
    }

    /**
     * 加载行程列表 Fragment
     */
    private void loadChildFragments() {
        // All three children are added and then hidden in one transaction, so none of them shows
        // until showChild picks one.
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // 未登录时Fragment
        Fragment fragment = Fragment.instantiate(mContext, NoLoginTravelListFragment.class.getName());
        fragmentList.put(NoLoginTravelListFragment.class.getName(), fragment);
        ft.add(R.id.groupTravelListContainer, fragment);

        // 登录 并且已有行程
        fragment = Fragment.instantiate(mContext, TravelListFragment.class.getName());
        ((TravelListFragment)fragment).setEmptyTravelListLoadedCallback(this);
        fragmentList.put(TravelListFragment.class.getName(), fragment);
        ft.add(R.id.groupTravelListContainer, fragment);

        // 登录 但暂无行程
        fragment = Fragment.instantiate(mContext, EmptyTravelListFragment.class.getName());
        fragmentList.put(EmptyTravelListFragment.class.getName(), fragment);
        ft.add(R.id.groupTravelListContainer, fragment);

        for (Fragment fragment1 : fragmentList.values()) {
            if (!fragment1.isHidden()) ft.hide(fragment1);
        }

        ft.commit();
    }

    /**
     * 根据登录状态显示
     */
    private void checkLoginStatus() {
        // Both branches set the same icon; they differ only in whether the right group is shown
        // (logged out) or kept invisible but still laid out (logged in).
        if (QuaronoApp.getInstance().hasLogged()) {
            groupTitleRight1.setVisibility(View.INVISIBLE);
            ivTitleRight1.setImageResource(R.drawable.ic_order_bus);
            showChild(TravelListFragment.class.getName());
        } else {
            groupTitleRight1.setVisibility(View.VISIBLE);
            ivTitleRight1.setImageResource(R.drawable.ic_order_bus);
            showChild(NoLoginTravelListFragment.class.getName());
        }
    }

    /**
     * 选择对应的Fragment显示
     */
    private void showChild(String tag) {

        // The transaction is passed to isFragmentShown, which may queue a hide of the current
        // child, so the hide and the show commit together.
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (isFragmentShown(ft, tag)) {
            Fragment fragment = fragmentList.get(tag);
            if (null != fragment) {
                // Asking for the child that is already current commits nothing. Instead its
                // onHiddenChanged(false) is called directly so it can react as if it had just been
                // shown.
                fragment.onHiddenChanged(false);
            }
        } else {
            // Example: logged out on first resume, mCurrentTag is null, so nothing is hidden, the
            // no-login child is shown and becomes current.
            mCurrentTag = tag;
            Fragment fragment = fragmentList.get(tag);
            if (null != fragment) {
                ft.show(fragment);
                ft.commit();
            }
        }
    }

    /**
     * 判断目标Fragment是否已经显示
     *
     * @param newTag
     *            Fragment tag
     */
    private boolean isFragmentShown(final FragmentTransaction ft, String newTag) {

        boolean isShown = false;
        if (TextUtils.equals(newTag, mCurrentTag)) {
            // already Shown
            isShown = true;
        } else if (!TextUtils.isEmpty(mCurrentTag)) {
            // hide Current
            Fragment fragment = fragmentList.get(mCurrentTag);
            if (null != fragment) {
                if (!fragment.isHidden()) {
                    ft.hide(fragment);
                }
            }
        }
        return isShown;
    }
}
