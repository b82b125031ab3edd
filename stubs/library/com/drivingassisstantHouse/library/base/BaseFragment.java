// Stands in for the unpublished library com.drivingassisstantHouse.library (framework fragment base).
package com.drivingassisstantHouse.library.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Template fragment (android.app). onCreateView takes {@link #bindView()}, or inflates
 * {@link #bindLayout()} when that is null, binds it with ButterKnife, then calls
 * {@link #initParms(Bundle)} with the arguments (null when there are none), {@link #initView(View)} and
 * {@link #doBusiness(Context)}. onDestroyView unbinds the views.
 */
public abstract class BaseFragment extends Fragment {

    /** The hosting activity, set when the fragment attaches. */
    protected Activity mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        View view = bindView();
        if (view == null) {
            view = inflater.inflate(bindLayout(), container, false);
        }
        ButterKnife.bind(this, view);
        initParms(getArguments());
        initView(view);
        doBusiness(mContext);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /** @return the layout inflated when {@link #bindView()} returns null */
    public abstract int bindLayout();

    /** @return a ready-made content view, or null to inflate {@link #bindLayout()} */
    public abstract View bindView();

    /** @param parms the fragment's arguments, or null */
    public abstract void initParms(Bundle parms);

    /** @param view the fragment's content view */
    public abstract void initView(View view);

    /** Loads the fragment's data once the views are ready. */
    public abstract void doBusiness(Context mContext);
}
