/*
 * Wires SMTPassActivity's views: bind looks up six required views by id in source and casts each
 * into the matching target field. It also attaches debouncing click listeners so that the bind and
 * use buttons call binCrd and exchangeCard. unbind nulls all six fields.
 */
package com.quarono.client.ui.simpletourpass;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

public class SMTPassActivity$$ViewBinder<T extends SMTPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails if the id is missing from activity_quarono_pass.
    view = finder.findRequiredView(source, R.id.tv_use_area, "field 'tvUseArea'");
    target.tvUseArea = finder.castView(view, R.id.tv_use_area, "field 'tvUseArea'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // One found view serves both the btnBind field and the binCrd click listener.
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'binCrd'");
    target.btnBind = finder.castView(view, R.id.btn_bind, "field 'btnBind'");
    // Debouncing drops a second tap that arrives before the first is handled, so a double tap
    // opens the bind screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.binCrd();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_use, "field 'btnUse' and method 'exchangeCard'");
    target.btnUse = finder.castView(view, R.id.btn_use, "field 'btnUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exchangeCard();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_simple_tour_pass, "field 'lvQuaroNoPass'");
    target.lvQuaroNoPass = finder.castView(view, R.id.lv_simple_tour_pass, "field 'lvQuaroNoPass'");
    view = finder.findRequiredView(source, R.id.group_progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.group_progress, "field 'progressView'");
  }

  /**
   * Clears the view references so the activity holds none after unbinding; the listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvUseArea = null;
    target.tvPrice = null;
    target.btnBind = null;
    target.btnUse = null;
    target.lvQuaroNoPass = null;
    target.progressView = null;
  }
}
