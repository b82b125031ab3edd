/*
 * Connects ChooseBusTimeActivity's list, confirm button and flag text to views found by id,
 * failing if any required view is missing. It also routes button clicks to the activity's onClick,
 * and unbind clears all three fields again.
 */
package com.quarono.client.activity.presale;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class ChooseBusTimeActivity$$ViewBinder<T extends ChooseBusTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.travel_bus_time_listview, "field 'busTimeListview'");
    target.busTimeListview = finder.castView(view, R.id.travel_bus_time_listview, "field 'busTimeListview'");
    view = finder.findRequiredView(source, R.id.bt_dbt_ok, "field 'btDbtOk' and method 'onClick'");
    target.btDbtOk = finder.castView(view, R.id.bt_dbt_ok, "field 'btDbtOk'");
    // A debouncing listener drops rapid repeat taps, so one tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bus_flag_tView, "field 'flagTview'");
    target.flagTview = finder.castView(view, R.id.bus_flag_tView, "field 'flagTview'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's view references after unbinding.
    target.busTimeListview = null;
    target.btDbtOk = null;
    target.flagTview = null;
  }
}
