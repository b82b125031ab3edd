/*
 * Wires the activity's tab strip and pager fields to views in the inflated layout. bind looks each
 * required view up by id, casts it and stores it on the target; unbind clears both fields again.
 */
package com.quarono.client.ui.usercenter.coupon.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class SelectCouponActivity$$ViewBinder<T extends SelectCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Nulling the fields lets the views be released with the layout after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.slidingTabs = null;
    target.viewpager = null;
  }
}
