/*
 * Binds BusLineActivity's three views with Butter Knife. bind looks up the load-more list, the
 * progress layout and the pull-to-refresh frame by id, casts each to its field's type and stores
 * it on the target. unbind clears all three fields.
 */
package com.quarono.client.activity.line;

import android.view.View;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class BusLineActivity$$ViewBinder<T extends BusLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_listview, "field 'lineListview'");
    target.lineListview = finder.<LoadMoreListView>castView(view, R.id.line_listview, "field 'lineListview'");
    view = finder.findRequiredView(source, R.id.line_progress_layout, "field 'lineProgressLayout'");
    target.lineProgressLayout = finder.<ProgressView>castView(view, R.id.line_progress_layout, "field 'lineProgressLayout'");
    view = finder.findRequiredView(source, R.id.ptrRefresh, "field 'ptrRefresh'");
    target.ptrRefresh = finder.<PtrClassicFrameLayout>castView(view, R.id.ptrRefresh, "field 'ptrRefresh'");
  }

  /**
   * After unbind, each bound field is null, so code running on the target after this point must
   * not use them.
   */
  @Override public void unbind(T target) {
    target.lineListview = null;
    target.lineProgressLayout = null;
    target.ptrRefresh = null;
  }
}
