/*
 * Base fragment that maps hide/show, ViewPager visibility hints, onActivityCreated and onPause
 * onto four callbacks: first visible, visible, first invisible and invisible. onActivityCreated
 * sets both first-time flags to true, and each flag is cleared after its first callback fires.
 * Later transitions therefore go to onUserVisible or onUserInvisible. Subclasses must implement
 * onFirstUserVisible, and the other three do nothing by default.
 */
package com.quarono.client.base;

import android.os.Bundle;
import android.view.View;

import com.drivingassisstantHouse.library.base.BaseFragmentV4;

/**
 * @describe 维护Fragment的可见与不可见状态
 */
public abstract class AbstractLazyFragment extends BaseFragmentV4 {

    /**
     * 第一次是否可见 无论是ViewPager还是hide/show
     */
    protected boolean firstVisible;
    /**
     * 第一次是否不可见 用于ViewPager的缓存fragment不可见
     */
    protected boolean firstInvisible;

    /**
     * Fragment生命周期onHiddenChanged和其他生命周期方法不一致
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Besides hide/show, a ViewPager's hint (setUserVisibleHint) and a fragment shown from the
        // start (onActivityCreated) come here.
        if (!hidden) {
            if (firstVisible) {
                onFirstUserVisible();
                firstVisible = false;
            } else {
                onUserVisible();
            }
        } else {
            if (firstInvisible) {
                onFirstUserInvisible();
                firstInvisible = false;
            } else {
                onUserInvisible();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // onPause takes the same invisible branch as onHiddenChanged(true), so a pause before any
        // hide counts as the first invisibility.
        if (firstInvisible) {
            onFirstUserInvisible();
            firstInvisible = false;
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The flags are reset on every activity creation, so a re-created fragment gets its
        // first-time callbacks again.
        firstInvisible = true;
        firstVisible = true;
        super.onActivityCreated(savedInstanceState);
        // Only a fragment that is neither hidden nor hinted away reports visible here; a cached
        // ViewPager page waits for setUserVisibleHint(true).
        if (!isHidden() && getUserVisibleHint()) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are dropped here; onActivityCreated reads
        // getUserVisibleHint later instead.
        if (getView() != null) {
            onHiddenChanged(!isVisibleToUser);
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * 第一次可见 适合网络请求和申请权限
     */
    public abstract void onFirstUserVisible();

    /**
     * 可见
     */
    public void onUserVisible() {

    }

    /**
     * 第一次不可见 适合ViewPager下的Frament加载缓存 但不获取焦点
     */
    public void onFirstUserInvisible() {

    }

    /**
     * 不可见 适合finish和释放
     */
    public void onUserInvisible() {

    }

}
