/*
 * Wraps each subclass layout in a shared template made of header, content and footer frames.
 * onCreate inflates the template and caches those frames before calling super.onCreate, so
 * contentView already exists whenever the overridden setContentView methods, which dereference it,
 * are called. Those overrides put the subclass view inside the content frame instead of replacing
 * the template. findViewById searches only that frame, so views in the header or footer are
 * reached through superfindViewById.
 */
package com.quarono.client.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drivingassisstantHouse.library.base.BaseActivity;
import com.quarono.client.R;

public abstract class BaseTitleActivity extends BaseActivity {

    /**
     * Root LinearLayout of the template, public so that subclasses can reach it directly.
     */
    public LinearLayout rootView;
    private FrameLayout contentView;
    private FrameLayout templateHeader;
    private FrameLayout templateFooter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initBaseView();
        initContentView(); //初始化ContentView
        super.onCreate(savedInstanceState);
    }

    private void initBaseView() {
        // super.setContentView skips the override here, which would otherwise try to add the
        // template into contentView while it is still null.
        super.setContentView(R.layout.activity_template_content);
        // The frames are looked up with the platform finder because this class's findViewById
        // searches only contentView, which is not set yet.
        rootView = (LinearLayout) superfindViewById(R.id.rootlayout);
        contentView = (FrameLayout) superfindViewById(R.id.templateContent);
        templateHeader = (FrameLayout) superfindViewById(R.id.templateHeader);
        templateFooter = (FrameLayout) superfindViewById(R.id.templateFooter);
    }

    /**
     * 重写父的rootView节点，让子类去查找自己的view
     * @param id view的索引
     */
    public View superfindViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * this function tell we should do If we want to dynicm view for we content view
     */
    public void initContentView() {

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout's own root params are dropped and replaced with
        // MATCH_PARENT in both directions.
        View view = getLayoutInflater().inflate(layoutResID, null);
        // Each call replaces the earlier content rather than stacking a second layout on it.
        contentView.removeAllViews();
        contentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView.removeAllViews();
        contentView.addView(view, params);
    }

    @Override
    public View findViewById(int id) {
        // Only the content frame is searched, so ids that live in the header or footer return null
        // here.
        return contentView.findViewById(id);
    }

    public <T extends View> T getView(int resId) {
        // Unchecked cast: asking for the wrong view type throws ClassCastException at the caller's
        // assignment.
        return (T) findViewById(resId);
    }

    /**
     *  添加Activity 的Header
     * @param headerView
     */
    public void addActivityHeader(View headerView) {
        // Any earlier header is removed; the new one spans the full width and wraps its height.
        templateHeader.removeAllViews();
        templateHeader.addView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 添加Activity FooterVlue
     * @param footerView
     */
    public void addActivityFooter(View footerView) {
        templateFooter.removeAllViews();
        templateFooter.addView(footerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setBackgroundColor(int clolor) {
        // contentView is null until onCreate runs, so an earlier call does nothing.
        if (contentView != null)
            contentView.setBackgroundColor(clolor);
    }
}
