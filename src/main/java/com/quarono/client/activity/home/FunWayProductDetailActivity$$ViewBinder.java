/*
 * Binds the product detail screen's views to the activity's fields after the base binder has bound
 * its own. It also wires click handlers for the reviews link and the confirm-notice label. bind
 * looks up each view by id, casts it to the field's type and assigns it. unbind first lets the
 * base clear its fields, then nulls the same fourteen fields, so the activity keeps no view
 * references after teardown. bind must run before the activity touches any bound field.
 */
package com.quarono.client.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;
import com.quarono.client.base.BaseFadingTitleActivity$$ViewBinder;
import com.quarono.client.widget.CustomRatingBar;
import com.quarono.client.widget.ProgressWebView;

public class FunWayProductDetailActivity$$ViewBinder<T extends FunWayProductDetailActivity> extends BaseFadingTitleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, so the base class's views are in place before this class's
    // fields are assigned.
    super.bind(finder, target, source);

    View view;
    // Each required lookup fails with the quoted description if the layout lacks the id, so every
    // id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_btt_title, "field 'tvBttTitle'");
    target.tvBttTitle = finder.castView(view, R.id.tv_btt_title, "field 'tvBttTitle'");
    view = finder.findRequiredView(source, R.id.tv_btt_price, "field 'tvBttPrice'");
    target.tvBttPrice = finder.castView(view, R.id.tv_btt_price, "field 'tvBttPrice'");
    view = finder.findRequiredView(source, R.id.test_tView, "field 'tvtestFlag'");
    target.tvtestFlag = finder.castView(view, R.id.test_tView, "field 'tvtestFlag'");
    view = finder.findRequiredView(source, R.id.test2_tView, "field 'tvtestFlag2'");
    target.tvtestFlag2 = finder.castView(view, R.id.test2_tView, "field 'tvtestFlag2'");
    view = finder.findRequiredView(source, R.id.tv_btt_old_price, "field 'tvProductOldPrice'");
    target.tvProductOldPrice = finder.castView(view, R.id.tv_btt_old_price, "field 'tvProductOldPrice'");
    view = finder.findRequiredView(source, R.id.tv_extra_introduction, "field 'tvExtraIntroduction'");
    target.tvExtraIntroduction = finder.castView(view, R.id.tv_extra_introduction, "field 'tvExtraIntroduction'");
    view = finder.findRequiredView(source, R.id.sell_num_tView, "field 'sellNumTView'");
    target.sellNumTView = finder.castView(view, R.id.sell_num_tView, "field 'sellNumTView'");
    view = finder.findRequiredView(source, R.id.flag_verify_tView, "field 'flagVerifyTView'");
    target.flagVerifyTView = finder.castView(view, R.id.flag_verify_tView, "field 'flagVerifyTView'");
    view = finder.findRequiredView(source, R.id.flag_time_tView, "field 'flagTimeTView'");
    target.flagTimeTView = finder.castView(view, R.id.flag_time_tView, "field 'flagTimeTView'");
    view = finder.findRequiredView(source, R.id.priseRatingBar, "field 'priseRatingBar'");
    target.priseRatingBar = finder.castView(view, R.id.priseRatingBar, "field 'priseRatingBar'");
    // The description names both the field and the click method because this one view serves both
    // roles.
    view = finder.findRequiredView(source, R.id.tvViewPraise, "field 'tvViewPraise' and method 'viewEvaluate'");
    target.tvViewPraise = finder.castView(view, R.id.tvViewPraise, "field 'tvViewPraise'");
    // The debouncing listener ignores rapid repeat taps, so a quick double tap opens the reviews
    // list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewEvaluate();
      }
    });
    view = finder.findRequiredView(source, R.id.webProductIntroduction, "field 'webProductIntroduction'");
    target.webProductIntroduction = finder.castView(view, R.id.webProductIntroduction, "field 'webProductIntroduction'");
    view = finder.findRequiredView(source, R.id.webProductBookingInfo, "field 'webProductBookingInfo'");
    target.webProductBookingInfo = finder.castView(view, R.id.webProductBookingInfo, "field 'webProductBookingInfo'");
    view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onShowConfirmDialog'");
    target.tvConfirm = finder.castView(view, R.id.tvConfirm, "field 'tvConfirm'");
    // Same wiring for the confirm label: taps go to onShowConfirmDialog, which itself checks
    // whether there is a prompt to show.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShowConfirmDialog();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling mirrors bind field for field, so a field added to bind needs a matching line here.
    target.tvBttTitle = null;
    target.tvBttPrice = null;
    target.tvtestFlag = null;
    target.tvtestFlag2 = null;
    target.tvProductOldPrice = null;
    target.tvExtraIntroduction = null;
    target.sellNumTView = null;
    target.flagVerifyTView = null;
    target.flagTimeTView = null;
    target.priseRatingBar = null;
    target.tvViewPraise = null;
    target.webProductIntroduction = null;
    target.webProductBookingInfo = null;
    target.tvConfirm = null;
  }
}
