/*
 * Connects the views of an inflated frame to a BaseFadingViewDelegate. bind looks up each id in
 * source, casts the view to its field's type, stores it on the target and attaches click listeners
 * that call six of the target's methods. unbind later clears the stored fields. bind must run
 * after the layout exists and before any delegate method that touches these fields, such as
 * initWidget.
 */
package com.quarono.client.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.widget.header.CollapsingLayout;

/**
 * Binds the fading frame (layout activity_base_fading_titile) to the fields and click methods of
 * {@link BaseFadingViewDelegate}. Subclass binders call this first.
 */
public class BaseFadingViewDelegate$$ViewBinder<T extends BaseFadingViewDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches for views. findRequiredView throws when an id is
   * absent, with the quoted text naming the field or method in the message. So every id below must
   * exist in the layout, or binding stops at the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener call must stay directly after
    // its own lookup, before the next one replaces the value.
    View view;
    view = finder.findRequiredView(source, R.id.group_fading_root, "field 'groupFadingRoot'");
    // castView fails with the same description when the view is not a ProgressView, so changing a
    // view's type in the layout needs the field type changed too.
    target.groupFadingRoot = (ProgressView) finder.castView(view, R.id.group_fading_root, "field 'groupFadingRoot'");
    view = finder.findRequiredView(source, R.id.group_fading_collapsing, "field 'groupFadingCollapsing'");
    target.groupFadingCollapsing = (CollapsingLayout) finder.castView(view, R.id.group_fading_collapsing, "field 'groupFadingCollapsing'");
    view = finder.findRequiredView(source, R.id.group_fading_container, "field 'groupFadingContainer'");
    target.groupFadingContainer = (FrameLayout) finder.castView(view, R.id.group_fading_container, "field 'groupFadingContainer'");
    view = finder.findRequiredView(source, R.id.iv_header_bg, "field 'ivHeaderBg'");
    target.ivHeaderBg = (ImageView) finder.castView(view, R.id.iv_header_bg, "field 'ivHeaderBg'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_title_left, "field 'ivBack'");
    // The listener goes on the group_title_left container rather than on the icon above, so a tap
    // anywhere in that left area reaches back().
    view = finder.findRequiredView(source, R.id.group_title_left, "field 'groupBack' and method 'back'");
    target.groupBack = (LinearLayout) finder.castView(view, R.id.group_title_left, "field 'groupBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. The listener keeps a reference
        // to the target for as long as the view holds the listener.
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title_left, "field 'tvTitle'");
    // Collect uses the iv_title_right and group_title_right ids, and share uses the ones ending in
    // 1. Swapping them in the layout would swap the icons and their handlers.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivCollect'");
    target.ivCollect = (ImageView) finder.castView(view, R.id.iv_title_right, "field 'ivCollect'");
    view = finder.findRequiredView(source, R.id.group_title_right, "field 'groupCollect' and method 'handleCollect'");
    target.groupCollect = (LinearLayout) finder.castView(view, R.id.group_title_right, "field 'groupCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleCollect();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_right1, "field 'ivShare'");
    target.ivShare = (ImageView) finder.castView(view, R.id.iv_title_right1, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.group_title_right1, "field 'groupShare' and method 'handleShare'");
    target.groupShare = (LinearLayout) finder.castView(view, R.id.group_title_right1, "field 'groupShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleShare();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_header_vertical_line, "field 'ivHeaderVerticalLine'");
    target.ivHeaderVerticalLine = (ImageView) finder.castView(view, R.id.iv_header_vertical_line, "field 'ivHeaderVerticalLine'");
    view = finder.findRequiredView(source, R.id.group_bus_route_header, "field 'groupBusRouteHeader'");
    target.groupBusRouteHeader = (FrameLayout) finder.castView(view, R.id.group_bus_route_header, "field 'groupBusRouteHeader'");
    // The field groupBottom is filled from the group_fading_footer id. showBottom then hides or
    // shows this footer.
    view = finder.findRequiredView(source, R.id.group_fading_footer, "field 'groupBottom'");
    target.groupBottom = (LinearLayout) finder.castView(view, R.id.group_fading_footer, "field 'groupBottom'");
    view = finder.findRequiredView(source, R.id.group_product_tips, "field 'groupProductTips'");
    target.groupProductTips = (LinearLayout) finder.castView(view, R.id.group_product_tips, "field 'groupProductTips'");
    view = finder.findRequiredView(source, R.id.tv_sell_tips, "field 'tvSellTips'");
    target.tvSellTips = (TextView) finder.castView(view, R.id.tv_sell_tips, "field 'tvSellTips'");
    view = finder.findRequiredView(source, R.id.iv_product_image, "field 'ivProductImage'");
    target.ivProductImage = (ImageView) finder.castView(view, R.id.iv_product_image, "field 'ivProductImage'");
    view = finder.findRequiredView(source, R.id.bottom_bar_buy_btn, "field 'btnBuy' and method 'doBuy'");
    target.btnBuy = (TextView) finder.castView(view, R.id.bottom_bar_buy_btn, "field 'btnBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBuy();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collapsing_more, "field 'tvCollapsingMore'");
    target.tvCollapsingMore = (TextView) finder.castView(view, R.id.tv_collapsing_more, "field 'tvCollapsingMore'");
    // This view is only needed for its click, so no field is stored. That is why unbind has
    // nothing to clear for it or for the online-service view below.
    view = finder.findRequiredView(source, R.id.tv_contact_service, "method 'contactService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactService();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_onLine_service, "method 'contactOnlineService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactOnlineService();
      }
    });
  }

  /**
   * Nulls the 19 fields set in bind, so any delegate method that uses them afterwards meets null.
   * The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.groupFadingRoot = null;
    target.groupFadingCollapsing = null;
    target.groupFadingContainer = null;
    target.ivHeaderBg = null;
    target.ivBack = null;
    target.groupBack = null;
    target.tvTitle = null;
    target.ivCollect = null;
    target.groupCollect = null;
    target.ivShare = null;
    target.groupShare = null;
    target.ivHeaderVerticalLine = null;
    target.groupBusRouteHeader = null;
    target.groupBottom = null;
    target.groupProductTips = null;
    target.tvSellTips = null;
    target.ivProductImage = null;
    target.btnBuy = null;
    target.tvCollapsingMore = null;
  }
}
