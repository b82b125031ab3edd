/*
 * Binds thirteen views from the calendar price layout into a CalendarViewDelegate's
 * package-private fields and clears them again. bind looks up each id in source and casts the
 * result to the field's type. findRequiredView fails with an error naming the field in its
 * description string if the id is missing, so every one of these views must exist in the layout.
 * unbind nulls the same fields, so the delegate stops holding views once it is unbound.
 */
package com.quarono.client.view.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

/**
 * Generic over the delegate type, so a subclass such as the presell delegate reuses the same
 * binding.
 */
public class CalendarViewDelegate$$ViewBinder<T extends com.quarono.client.view.delegate.CalendarViewDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a lookup followed by a cast into the matching field; the id passed to castView is
   * the same one used for the lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used only in the failure message when the view is absent or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendar_view, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.bt_dbt_ok, "field 'btDbtOk'");
    target.btDbtOk = finder.castView(view, R.id.bt_dbt_ok, "field 'btDbtOk'");
    view = finder.findRequiredView(source, R.id.choose_layout, "field 'chooseLayout'");
    target.chooseLayout = finder.castView(view, R.id.choose_layout, "field 'chooseLayout'");
    view = finder.findRequiredView(source, R.id.layout_cost, "field 'costInfoLayout'");
    target.costInfoLayout = finder.castView(view, R.id.layout_cost, "field 'costInfoLayout'");
    view = finder.findRequiredView(source, R.id.errorStateImageView, "field 'errorStateImageView'");
    target.errorStateImageView = finder.castView(view, R.id.errorStateImageView, "field 'errorStateImageView'");
    view = finder.findRequiredView(source, R.id.errorStateTitleTextView, "field 'errorStateTitleTextView'");
    target.errorStateTitleTextView = finder.castView(view, R.id.errorStateTitleTextView, "field 'errorStateTitleTextView'");
    view = finder.findRequiredView(source, R.id.errorStateContentTextView, "field 'errorStateContentTextView'");
    target.errorStateContentTextView = finder.castView(view, R.id.errorStateContentTextView, "field 'errorStateContentTextView'");
    view = finder.findRequiredView(source, R.id.errorStateButton, "field 'errorStateButton'");
    target.errorStateButton = finder.castView(view, R.id.errorStateButton, "field 'errorStateButton'");
    view = finder.findRequiredView(source, R.id.errorViewRelativeLayout, "field 'errorViewRelativeLayout'");
    target.errorViewRelativeLayout = finder.castView(view, R.id.errorViewRelativeLayout, "field 'errorViewRelativeLayout'");
    // The field errorlayout is filled from the errorStateRelativeLayout id, which is the container
    // that hideSth and showError toggle.
    view = finder.findRequiredView(source, R.id.errorStateRelativeLayout, "field 'errorlayout'");
    target.errorlayout = finder.castView(view, R.id.errorStateRelativeLayout, "field 'errorlayout'");
    view = finder.findRequiredView(source, R.id.calendar_root_layout, "field 'calendarRootLayout'");
    target.calendarRootLayout = finder.castView(view, R.id.calendar_root_layout, "field 'calendarRootLayout'");
  }

  /**
   * Clears exactly the thirteen fields set in bind; after this the delegate must not touch its
   * views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.calendarView = null;
    target.tvPrice = null;
    target.tvNumber = null;
    target.btDbtOk = null;
    target.chooseLayout = null;
    target.costInfoLayout = null;
    target.errorStateImageView = null;
    target.errorStateTitleTextView = null;
    target.errorStateContentTextView = null;
    target.errorStateButton = null;
    target.errorViewRelativeLayout = null;
    target.errorlayout = null;
    target.calendarRootLayout = null;
  }
}
