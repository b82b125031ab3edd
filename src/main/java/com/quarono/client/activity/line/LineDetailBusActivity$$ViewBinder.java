/*
 * Binds the four views of LineDetailBusActivity by resource id. bind looks each view up in the
 * source, casts it to the field's type and stores it on the target. unbind clears the same four
 * fields.
 */
package com.quarono.client.activity.line;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LineDetailBusActivity$$ViewBinder<T extends LineDetailBusActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field. The quoted field name labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bus_expand_list, "field 'busExpandList'");
    target.busExpandList = finder.castView(view, R.id.bus_expand_list, "field 'busExpandList'");
    view = finder.findRequiredView(source, R.id.ptr_Refresh, "field 'ptrRefresh'");
    target.ptrRefresh = finder.castView(view, R.id.ptr_Refresh, "field 'ptrRefresh'");
    view = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressView, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
  }

  /**
   * Nulls each field that bind set, so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.busExpandList = null;
    target.ptrRefresh = null;
    target.progressView = null;
    target.contentLayout = null;
  }
}
