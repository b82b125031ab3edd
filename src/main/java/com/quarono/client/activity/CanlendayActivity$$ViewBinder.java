/*
 * Looks up six required views in the source by resource id and casts each into the matching field
 * of the target activity. unbind sets the same six fields back to null so the activity stops
 * holding those views. The activity's fields are only usable after bind has run.
 */
package com.quarono.client.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class CanlendayActivity$$ViewBinder<T extends com.quarono.client.activity.CanlendayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given field description when the id is missing from the
		// layout, so a renamed or deleted view id shows up at bind time instead of leaving a null
		// field.
		view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
		target.calendarView = finder.castView(view, R.id.calendar_view, "field 'calendarView'");
		view = finder.findRequiredView(source, R.id.calendar_root_layout, "field 'calendarRootLayout'");
		target.calendarRootLayout = finder.castView(view, R.id.calendar_root_layout, "field 'calendarRootLayout'");
		view = finder.findRequiredView(source, R.id.choose_layout, "field 'chooseLayout'");
		target.chooseLayout = finder.castView(view, R.id.choose_layout, "field 'chooseLayout'");
		view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
		target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
		view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
		target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
		view = finder.findRequiredView(source, R.id.bt_dbt_ok, "field 'btDbtOk'");
		target.btDbtOk = finder.castView(view, R.id.bt_dbt_ok, "field 'btDbtOk'");
  }

  /**
   * Clears exactly the fields bind assigned; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.calendarView = null;
    target.calendarRootLayout = null;
    target.chooseLayout = null;
    target.tvPrice = null;
    target.tvNumber = null;
    target.btDbtOk = null;
  }
}
