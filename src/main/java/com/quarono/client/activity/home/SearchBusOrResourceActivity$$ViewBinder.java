/*
 * Copies four views of SearchBusOrResourceActivity's layout into its Butter Knife fields, and
 * clears them again on unbind. bind looks up each id in the source, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same four fields to null, so the
 * activity no longer holds those views.
 */
package com.quarono.client.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

public class SearchBusOrResourceActivity$$ViewBinder<T extends SearchBusOrResourceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so every id
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.group_error, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.group_error, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.result_listview, "field 'resultListview'");
    target.resultListview = finder.castView(view, R.id.result_listview, "field 'resultListview'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.emptyStateTitleTextView, "field 'tvEmptyContent'");
    target.tvEmptyContent = finder.castView(view, R.id.emptyStateTitleTextView, "field 'tvEmptyContent'");
  }

  @Override
  public void unbind(T target) {
    target.errorView = null;
    target.resultListview = null;
    target.emptyView = null;
    target.tvEmptyContent = null;
  }
}
