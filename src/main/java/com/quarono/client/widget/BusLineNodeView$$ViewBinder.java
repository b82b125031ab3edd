/*
 * Binds BusLineNodeView's required progressBar field by id, failing at bind time if the layout
 * lacks it, and nulls the field on unbind.
 */
package com.quarono.client.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class BusLineNodeView$$ViewBinder<T extends BusLineNodeView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
  }
}
