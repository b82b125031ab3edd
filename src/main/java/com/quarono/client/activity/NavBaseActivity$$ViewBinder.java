/*
 * Binds NavBaseActivity's progress view, pager and tab layout fields to the progress_layout,
 * viewpager and nav_tablayout views in the given source, and nulls all three on unbind.
 * findRequiredView fails if any of these ids is missing, so the bound layout must hold all three.
 */
package com.quarono.client.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class NavBaseActivity$$ViewBinder<T extends com.quarono.client.activity.NavBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_layout, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.nav_tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.nav_tablayout, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    target.progressView = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
