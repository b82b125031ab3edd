/*
 * Connects BusCalendarActivity's annotated fields to the views of its inflated layout, wires the
 * confirm button's click to the activity's onClick, and clears those fields again on unbind. bind
 * looks up each id through the Finder, which requires the view to exist and casts it to the
 * field's type. The quoted description is used in the error if the lookup or cast fails. unbind
 * nulls exactly the nine fields that bind set, so the activity keeps no view references
 * afterwards.
 */
package com.quarono.client.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class BusCalendarActivity$$ViewBinder<T extends com.quarono.client.activity.BusCalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_layout, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.gv_dbt_gv, "field 'gvDbtGv'");
    target.gvDbtGv = finder.castView(view, R.id.gv_dbt_gv, "field 'gvDbtGv'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_choose_date, "field 'tvChooseDate'");
    target.tvChooseDate = finder.castView(view, R.id.tv_choose_date, "field 'tvChooseDate'");
    view = finder.findRequiredView(source, R.id.layout_cost, "field 'layoutCost'");
    target.layoutCost = finder.castView(view, R.id.layout_cost, "field 'layoutCost'");
    // The button view is looked up once and used twice, cast into btDbtOk and given the click
    // listener, so its description names both the field and the method.
    view = finder.findRequiredView(source, R.id.bt_dbt_ok, "field 'btDbtOk' and method 'onClick'");
    target.btDbtOk = finder.castView(view, R.id.bt_dbt_ok, "field 'btDbtOk'");
    // DebouncingOnClickListener forwards to doClick but drops clicks that come too soon after one,
    // so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.progressView = null;
    target.gvDbtGv = null;
    target.slidingTabs = null;
    target.viewpager = null;
    target.tvPrice = null;
    target.tvNumber = null;
    target.tvChooseDate = null;
    target.layoutCost = null;
    target.btDbtOk = null;
  }
}
