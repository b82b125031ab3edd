/*
 * Wires the three views of RecommendBusActivity from its layout. bind looks up each id through the
 * Finder, which throws if a required view is missing, casts it and stores it in the activity's
 * field. unbind nulls the same three fields so the activity stops referring to the views.
 */
package com.quarono.client.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class RecommendBusActivity$$ViewBinder<T extends RecommendBusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.recommend_root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.recommend_root_layout, "field 'rootLayout'");
  }

  /**
   * Clears exactly the fields set in bind; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.slidingTabs = null;
    target.viewpager = null;
    target.rootLayout = null;
  }
}
