/*
 * Connects TravelPersonActivity's list and confirm button to their views from the layout when bind
 * runs, and routes the button's click to the activity's onClick. unbind sets both fields back to
 * null so the activity no longer holds the views.
 */
package com.quarono.client.activity.smtp;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class TravelPersonActivity$$ViewBinder<T extends com.quarono.client.activity.smtp.TravelPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.travel_person_listview, "field 'travelPersonListview'");
    target.travelPersonListview = finder.castView(view, R.id.travel_person_listview, "field 'travelPersonListview'");
    view = finder.findRequiredView(source, R.id.bt_dbt_ok, "field 'btDbtOk' and method 'onClick'");
    target.btDbtOk = finder.castView(view, R.id.bt_dbt_ok, "field 'btDbtOk'");
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.travelPersonListview = null;
    target.btDbtOk = null;
  }
}
