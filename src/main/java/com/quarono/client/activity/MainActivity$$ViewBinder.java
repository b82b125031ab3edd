/*
 * Binds MainActivity's bottom tab bar field to the mainTabBar view in the given source and clears
 * it on unbind; findRequiredView fails if that view is missing.
 */
package com.quarono.client.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class MainActivity$$ViewBinder<T extends com.quarono.client.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainTabBar, "field 'mNavigateTabBar'");
    target.mNavigateTabBar = finder.castView(view, R.id.mainTabBar, "field 'mNavigateTabBar'");
  }

  @Override public void unbind(T target) {
    target.mNavigateTabBar = null;
  }
}
