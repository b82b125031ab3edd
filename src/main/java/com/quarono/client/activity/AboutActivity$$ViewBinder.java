/*
 * Binds R.id.app_name into AboutActivity.appName for ButterKnife, failing with the given field
 * description if the view is missing, and clears the reference on unbind.
 */
package com.quarono.client.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_name, "field 'appName'");
    target.appName = finder.castView(view, R.id.app_name, "field 'appName'");
  }

  @Override
  public void unbind(T target) {
    target.appName = null;
  }
}
