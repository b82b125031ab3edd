/*
 * Binds the refund-apply screen's views into the activity's fields and sends clicks on the reason
 * selector and the confirm button to the activity's methods. bind finds each required view in
 * source by id, casts it into its field, and attaches debouncing click listeners. unbind only
 * clears the fields and leaves the listeners on the views.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class RefundApplyActivity$$ViewBinder<T extends RefundApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup feeds both the field and the click listener, because the reason selector is bound
    // as a field and also handles clicks.
    view = finder.findRequiredView(source, R.id.tvSelectRefundReason, "field 'tvSelectRefundReason' and method 'selectRefundReason'");
    target.tvSelectRefundReason = finder.castView(view, R.id.tvSelectRefundReason, "field 'tvSelectRefundReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.selectRefundReason();
      }
    });
    view = finder.findRequiredView(source, R.id.webCancelRescheduleRule, "field 'webCancelRescheduleRule'");
    target.webCancelRescheduleRule = finder.castView(view, R.id.webCancelRescheduleRule, "field 'webCancelRescheduleRule'");
    view = finder.findRequiredView(source, R.id.groupCancelRescheduleRule, "field 'groupCancelRescheduleRule'");
    target.groupCancelRescheduleRule = finder.castView(view, R.id.groupCancelRescheduleRule, "field 'groupCancelRescheduleRule'");
    view = finder.findRequiredView(source, R.id.tvTopMsg, "field 'tvTopMsg'");
    target.tvTopMsg = finder.castView(view, R.id.tvTopMsg, "field 'tvTopMsg'");
    view = finder.findRequiredView(source, R.id.tvRefundSum, "field 'tvRefundSum'");
    target.tvRefundSum = finder.castView(view, R.id.tvRefundSum, "field 'tvRefundSum'");
    // The confirm button is looked up only to attach its listener, so no field holds it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnConfirmSubmit, "method 'showSubmitRefundDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.showSubmitRefundDialog();
      }
    });
  }

  /**
   * Only the five bound fields are cleared, so views held by the activity can be released after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvSelectRefundReason = null;
    target.webCancelRescheduleRule = null;
    target.groupCancelRescheduleRule = null;
    target.tvTopMsg = null;
    target.tvRefundSum = null;
  }
}
