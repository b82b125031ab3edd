/*
 * Binds DestinationFilterActivity's result list and progress view from the layout, and clears both
 * on unbind.
 */
package com.quarono.client.activity.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

public class DestinationFilterActivity$$ViewBinder<T extends DestinationFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // View 绑定目标DestinationFilterActivity中的字段为views
    View view;
    // findRequiredView fails at bind time if the id is absent from the layout, rather than leaving
    // the field null.
    view = (View) finder.findRequiredView(source, R.id.result_listview, "field 'resultListview'");
    target.resultListview = (ListView) finder.castView(view, R.id.result_listview, "field 'resultListview'");
    view = (View) finder.findRequiredView(source, R.id.progress_view_layout, "field 'progressView'");
    target.progressView = (ProgressView) finder.castView(view, R.id.progress_view_layout, "field 'progressView'");
  }

  /**
   * Clears the view references so the target no longer holds them after unbind.
   */
  @Override public void unbind(T target) {
    target.resultListview = null;
    target.progressView = null;
  }
}
