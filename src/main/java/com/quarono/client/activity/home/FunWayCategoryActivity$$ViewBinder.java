/*
 * Copies twelve views from an inflated layout into the package-visible fields of
 * FunWayCategoryActivity, and later clears them. bind looks up each view by resource id through
 * the ButterKnife Finder, which reports an error when a required view is absent, then casts it to
 * the field's declared type. unbind nulls the same twelve fields so the activity no longer holds
 * references to its views. bind has to run after the layout is inflated and before any code reads
 * these fields.
 */
package com.quarono.client.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class FunWayCategoryActivity$$ViewBinder<T extends com.quarono.client.activity.home.FunWayCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines first finds the view, then casts it
    // with castView. The quoted string names the target field so that an error message can point
    // to it.
    View view;
    view = finder.findRequiredView(source, R.id.tab_category, "field 'tabCategory'");
    target.tabCategory = finder.castView(view, R.id.tab_category, "field 'tabCategory'");
    view = finder.findRequiredView(source, R.id.viewpager_list, "field 'viewpagerList'");
    target.viewpagerList = finder.castView(view, R.id.viewpager_list, "field 'viewpagerList'");
    view = finder.findRequiredView(source, R.id.iv_header_bg, "field 'ivHeaderBg'");
    target.ivHeaderBg = finder.castView(view, R.id.iv_header_bg, "field 'ivHeaderBg'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.group_title_left, "field 'groupTitleLeft'");
    target.groupTitleLeft = finder.castView(view, R.id.group_title_left, "field 'groupTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.group_title_right, "field 'groupTitleRight'");
    target.groupTitleRight = finder.castView(view, R.id.group_title_right, "field 'groupTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_title_right1, "field 'ivTitleRight1'");
    target.ivTitleRight1 = finder.castView(view, R.id.iv_title_right1, "field 'ivTitleRight1'");
    view = finder.findRequiredView(source, R.id.group_title_right1, "field 'groupTitleRight1'");
    target.groupTitleRight1 = finder.castView(view, R.id.group_title_right1, "field 'groupTitleRight1'");
    view = finder.findRequiredView(source, R.id.iv_header_vertical_line, "field 'ivHeaderVerticalLine'");
    target.ivHeaderVerticalLine = finder.castView(view, R.id.iv_header_vertical_line, "field 'ivHeaderVerticalLine'");
    view = finder.findRequiredView(source, R.id.group_bus_route_header, "field 'groupBusRouteHeader'");
    target.groupBusRouteHeader = finder.castView(view, R.id.group_bus_route_header, "field 'groupBusRouteHeader'");
  }

  /**
   * Clears the fields in the same order that bind set them. The views themselves are left alone;
   * only the activity's references to them are dropped.
   */
  @Override
  public void unbind(T target) {
    target.tabCategory = null;
    target.viewpagerList = null;
    target.ivHeaderBg = null;
    target.ivTitleLeft = null;
    target.groupTitleLeft = null;
    target.tvTitleLeft = null;
    target.ivTitleRight = null;
    target.groupTitleRight = null;
    target.ivTitleRight1 = null;
    target.groupTitleRight1 = null;
    target.ivHeaderVerticalLine = null;
    target.groupBusRouteHeader = null;
  }
}
