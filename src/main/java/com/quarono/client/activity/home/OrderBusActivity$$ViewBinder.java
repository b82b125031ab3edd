/*
 * Connects an OrderBusActivity to the views of its inflated layout. bind finds each view by
 * resource ID in source through the finder, casts it into the matching field of the target, and
 * sends clicks on four of those views to the target's onClick. unbind clears the same fields
 * again. bind must run before the activity reads any bound field, and the field lists in bind and
 * unbind have to change together or a reference is left behind.
 */
package com.quarono.client.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

/**
 * Binder for OrderBusActivity or any subclass of it; each field it writes must stay non-private on
 * the activity, since the binder assigns them directly.
 */
public class OrderBusActivity$$ViewBinder<T extends OrderBusActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an ID is absent from source, so a layout missing any of these
   * views stops binding instead of leaving a null field; the text passed with each lookup names
   * the field for that failure message. The single local view is reused for every lookup and is
   * the same object the listener is attached to right after its cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_layout, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.tv_start_point, "field 'tvStartPoint'");
    target.tvStartPoint = finder.castView(view, R.id.tv_start_point, "field 'tvStartPoint'");
    view = finder.findRequiredView(source, R.id.tv_end_point, "field 'tvEndPoint'");
    target.tvEndPoint = finder.castView(view, R.id.tv_end_point, "field 'tvEndPoint'");
    view = finder.findRequiredView(source, R.id.rl_start_layout, "field 'startLayout' and method 'onClick'");
    target.startLayout = finder.castView(view, R.id.rl_start_layout, "field 'startLayout'");
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so one tap on
    // the start row yields one onClick call; the clicked view is passed through so onClick can
    // tell the four sources apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_end_layout, "field 'endLayout' and method 'onClick'");
    target.endLayout = finder.castView(view, R.id.rl_end_layout, "field 'endLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search_now, "field 'btnSearchNow' and method 'onClick'");
    target.btnSearchNow = finder.castView(view, R.id.btn_search_now, "field 'btnSearchNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_flag, "field 'tvFlag'");
    target.tvFlag = finder.castView(view, R.id.tv_flag, "field 'tvFlag'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.more_title, "field 'moreTitle'");
    target.moreTitle = finder.castView(view, R.id.more_title, "field 'moreTitle'");
    view = finder.findRequiredView(source, R.id.flag_layout, "field 'flagLayout'");
    target.flagLayout = finder.castView(view, R.id.flag_layout, "field 'flagLayout'");
    view = finder.findRequiredView(source, R.id.bus_ticket_linearlistview, "field 'busTicketLinearlistview'");
    target.busTicketLinearlistview = finder.castView(view, R.id.bus_ticket_linearlistview, "field 'busTicketLinearlistview'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.group_title_left, "field 'groupTitleLeft' and method 'onClick'");
    target.groupTitleLeft = finder.castView(view, R.id.group_title_left, "field 'groupTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
    view = finder.findRequiredView(source, R.id.iv_header_vertical_line, "field 'ivHeaderVerticalLine'");
    target.ivHeaderVerticalLine = finder.castView(view, R.id.iv_header_vertical_line, "field 'ivHeaderVerticalLine'");
    view = finder.findRequiredView(source, R.id.group_bus_route_header, "field 'groupBusRouteHeader'");
    target.groupBusRouteHeader = finder.castView(view, R.id.group_bus_route_header, "field 'groupBusRouteHeader'");
    view = finder.findRequiredView(source, R.id.iv_header_bg, "field 'headerBg'");
    target.headerBg = finder.castView(view, R.id.iv_header_bg, "field 'headerBg'");
    view = finder.findRequiredView(source, R.id.iv_title_right1, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.iv_title_right1, "field 'rightImg'");
  }

  /**
   * Drops every view reference set in bind, in the same order, so the target no longer holds the
   * views; the fields must not be used after this without binding again.
   */
  @Override public void unbind(T target) {
    target.progressView = null;
    target.tvStartPoint = null;
    target.tvEndPoint = null;
    target.startLayout = null;
    target.endLayout = null;
    target.btnSearchNow = null;
    target.tvFlag = null;
    target.tvTitle = null;
    target.moreTitle = null;
    target.flagLayout = null;
    target.busTicketLinearlistview = null;
    target.ivTitleLeft = null;
    target.groupTitleLeft = null;
    target.tvTitleLeft = null;
    target.ivHeaderVerticalLine = null;
    target.groupBusRouteHeader = null;
    target.headerBg = null;
    target.rightImg = null;
  }
}
