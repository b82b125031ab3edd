// Stands in for the unpublished library com.drivingassisstantHouse.library (support fragment base).
package com.drivingassisstantHouse.library.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Template support fragment. onCreateView takes {@link #bindView()}, or inflates
 * {@link #bindLayout()} when that is null, binds it with ButterKnife, then calls
 * {@link #initParms(Bundle)} with the arguments (null when there are none),
 * {@link #initView(View)} and {@link #doBusiness(Context)}. onDestroyView unbinds the views.
 */
public abstract class BaseFragmentV4 extends Fragment {

    /** The hosting activity, set when the fragment attaches. */
    protected Activity mContext;

    /** The inflater of the current view creation. */
    protected LayoutInflater mInflater;

    /** Main-thread handler whose messages go to {@link #handleMessage(Message)}. */
    protected final Handler baseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isAdded()) {
                BaseFragmentV4.this.handleMessage(msg);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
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

    @Override
    public void onDestroy() {
        baseHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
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

    /** Receives the messages sent through {@link #baseHandler}; does nothing by default. */
    public void handleMessage(Message msg) {
    }
}
