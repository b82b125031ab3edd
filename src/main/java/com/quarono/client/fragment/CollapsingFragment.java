package com.quarono.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.base.BaseFragmentV4;
import com.quarono.client.R;
import com.quarono.client.widget.header.CollapsingLayout;

/**
 * A fragment whose layout holds a {@link CollapsingLayout} tagged with tag_collapsingRoot (as
 * CollapsingActivity expects of activities). The collapsing layout and the content view are ready
 * in {@link #collapsingLayout} and {@link #mContentView} before initParms and initView run, and
 * the fragment gets the collapse callbacks.
 */
public abstract class CollapsingFragment extends BaseFragmentV4 implements CollapsingLayout.OnCollapsingCallback {

    /**
     * The collapsing layout of the content, or null when the layout has none.
     */
    public CollapsingLayout collapsingLayout;

    /**
     * The fragment's content view.
     */
    protected View mContentView;

    /**
     * Runs the same steps as BaseFragmentV4, but finds the collapsing layout before the
     * subclass's initParms and initView.
     */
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
        mContentView = view;
        View tagged = view.findViewWithTag(getString(R.string.tag_collapsingRoot));
        if (tagged instanceof CollapsingLayout) {
            collapsingLayout = (CollapsingLayout) tagged;
        } else if (view instanceof CollapsingLayout) {
            collapsingLayout = (CollapsingLayout) view;
        }
        if (collapsingLayout != null) {
            collapsingLayout.setCollapsingCallback(this);
        }
        ButterKnife.bind(this, view);
        initParms(getArguments());
        initView(view);
        doBusiness(mContext);
        return view;
    }
}
