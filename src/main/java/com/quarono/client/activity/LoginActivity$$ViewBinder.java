/*
 * Binds LoginActivity's tab strip and pager fields to the views with those ids in the given
 * source, and clears both on unbind. findRequiredView fails if either view is missing, so the
 * layout must contain both ids.
 */
package com.quarono.client.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class LoginActivity$$ViewBinder<T extends com.quarono.client.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
