/*
 * Connects DepartureTimetableActivity's slidingTabs and viewpager fields to the views with ids
 * sliding_tabs and viewpager in the given source, and sets both fields back to null on unbind.
 */
package com.quarono.client.ui.production;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class DepartureTimetableActivity$$ViewBinder<T extends DepartureTimetableActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, with the field name in the message. castView
    // then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.slidingTabs = null;
    target.viewpager = null;
  }
}
