/*
 * Binds the four layout views that CommonListActivity works with (the list, the pull-to-refresh
 * frame, the progress view and the content frame) by id into that activity's public fields.
 */
package com.quarono.client.activity.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommonListActivity$$ViewBinder<T extends com.quarono.client.activity.base.CommonListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: an id absent from the layout makes findRequiredView fail with the
    // quoted field name, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.loadMoreListView, "field 'loadMoreListView'");
    target.loadMoreListView = finder.castView(view, R.id.loadMoreListView, "field 'loadMoreListView'");
    view = finder.findRequiredView(source, R.id.ptr_Refresh, "field 'groupRefresh'");
    target.groupRefresh = finder.castView(view, R.id.ptr_Refresh, "field 'groupRefresh'");
    view = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressView, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
  }

  /**
   * Nulling all four fields drops the activity's references to its views; any code that reaches
   * them after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.loadMoreListView = null;
    target.groupRefresh = null;
    target.progressView = null;
    target.contentLayout = null;
  }
}
