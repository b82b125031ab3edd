/*
 * Connects the views of a BusLineNodeDetailActivity layout to its fields and click handlers, and
 * later releases them. bind looks up each view id with findRequiredView and casts it to the
 * field's type with castView. For the previous and next buttons, bind also attaches a click
 * listener that calls the target's previous() or next(). unbind sets every field that bind filled
 * back to null. The description strings passed to the finder name the field, and the method where
 * there is one, so that the failure message can say which binding had no matching view.
 */
package com.quarono.client.ui.busline;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class BusLineNodeDetailActivity$$ViewBinder<T extends BusLineNodeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks any of these ids makes bind fail instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.busLineNodeViewPager, "field 'busLineNodeViewPager'");
    target.busLineNodeViewPager = finder.castView(view, R.id.busLineNodeViewPager, "field 'busLineNodeViewPager'");
    view = finder.findRequiredView(source, R.id.webBusLineNodeDesc, "field 'webBusLineNodeDesc'");
    target.webBusLineNodeDesc = finder.castView(view, R.id.webBusLineNodeDesc, "field 'webBusLineNodeDesc'");
    // The description names both the field and the method because this one view is used for a
    // field binding and a click binding.
    view = finder.findRequiredView(source, R.id.tvPrevious, "field 'tvPrevious' and method 'previous'");
    target.tvPrevious = finder.castView(view, R.id.tvPrevious, "field 'tvPrevious'");
    // Each button gets a DebouncingOnClickListener, so several clicks delivered in quick
    // succession produce one call to previous() instead of several page moves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previous();
      }
    });
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'next'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    // Same click wiring as for tvPrevious, but it calls next().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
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
    view = finder.findRequiredView(source, R.id.iv_header_vertical_line, "field 'ivHeaderVerticalLine'");
    target.ivHeaderVerticalLine = finder.castView(view, R.id.iv_header_vertical_line, "field 'ivHeaderVerticalLine'");
    view = finder.findRequiredView(source, R.id.group_bus_route_header, "field 'groupBusRouteHeader'");
    target.groupBusRouteHeader = finder.castView(view, R.id.group_bus_route_header, "field 'groupBusRouteHeader'");
  }

  /**
   * Clearing the fields drops the activity's references to the views. The click listeners set in
   * bind are not removed here and stay on the views.
   */
  @Override public void unbind(T target) {
    target.busLineNodeViewPager = null;
    target.webBusLineNodeDesc = null;
    target.tvPrevious = null;
    target.tvNext = null;
    target.ivHeaderBg = null;
    target.ivTitleLeft = null;
    target.groupTitleLeft = null;
    target.tvTitleLeft = null;
    target.ivTitleRight = null;
    target.groupTitleRight = null;
    target.ivHeaderVerticalLine = null;
    target.groupBusRouteHeader = null;
  }
}
