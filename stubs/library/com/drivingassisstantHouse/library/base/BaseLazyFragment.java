// Stands in for the unpublished library com.drivingassisstantHouse.library (lazy support fragment).
package com.drivingassisstantHouse.library.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Support fragment that builds its view like the other templates (inflate {@link #bindLayout()},
 * ButterKnife binding, {@link #initParms(Bundle)} with the arguments, {@link #initView(View)},
 * {@link #doBusiness(Context)}) and
 * calls {@link #onFirstUserVisible()} once, the first time the fragment is actually visible to
 * the user: its view exists, it is resumed, it is not hidden and its user-visible hint is set
 * (a ViewPager clears the hint of off-screen pages).
 */
public abstract class BaseLazyFragment extends Fragment {

    /** The hosting activity, set when the fragment attaches. */
    protected Activity mContext;

    private boolean viewCreated;
    private boolean firstVisibleDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        View view = inflater.inflate(bindLayout(), container, false);
        ButterKnife.bind(this, view);
        initParms(getArguments());
        initView(view);
        doBusiness(mContext);
        viewCreated = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkFirstVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        ButterKnife.unbind(this);
    }

    private void checkFirstVisible() {
        if (!firstVisibleDone && viewCreated && isResumed() && !isHidden() && getUserVisibleHint()) {
            firstVisibleDone = true;
            onFirstUserVisible();
        }
    }

    /** @return the layout of this fragment */
    public abstract int bindLayout();

    /**
     * Reads the fragment's arguments (null when there are none); does nothing by default.
     */
    public void initParms(Bundle parms) {
    }

    /** @param view the fragment's content view */
    public abstract void initView(View view);

    /** Loads data once the views are ready; does nothing by default. */
    public void doBusiness(Context mContext) {
    }

    /** Called once, the first time the fragment is visible to the user. */
    public abstract void onFirstUserVisible();
}
