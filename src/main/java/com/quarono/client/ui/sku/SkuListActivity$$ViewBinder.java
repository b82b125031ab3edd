/*
 * Copies the activity's bound views out of its inflated layout into the target's fields and later
 * clears them. bind looks up each id with findRequiredView, which stops with an error naming the
 * quoted field when the view is absent. It then casts the view to the field's declared type
 * through castView. unbind sets the same ten fields back to null, releasing the target's
 * references to those views.
 */
package com.quarono.client.ui.sku;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SkuListActivity$$ViewBinder<T extends com.quarono.client.ui.sku.SkuListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each id is found and assigned before the next one, so
    // a missing view stops binding at that field.
    View view;
    view = finder.findRequiredView(source, R.id.pListView, "field 'pListView'");
    target.pListView = (LoadMoreListView) finder.castView(view, R.id.pListView, "field 'pListView'");
    view = finder.findRequiredView(source, R.id.tv_asl_area_line, "field 'tvAslAreaLine'");
    target.tvAslAreaLine = (TextView) finder.castView(view, R.id.tv_asl_area_line, "field 'tvAslAreaLine'");
    view = finder.findRequiredView(source, R.id.layout_asl_area_line, "field 'layoutAslAreaLine'");
    target.layoutAslAreaLine = (LinearLayout) finder.castView(view, R.id.layout_asl_area_line, "field 'layoutAslAreaLine'");
    view = finder.findRequiredView(source, R.id.v_asl_class, "field 'vAslClass'");
    // vAslClass is declared as a plain View, so it is assigned without a castView step.
    target.vAslClass = view;
    view = finder.findRequiredView(source, R.id.tv_asl_class, "field 'tvAslClass'");
    target.tvAslClass = (TextView) finder.castView(view, R.id.tv_asl_class, "field 'tvAslClass'");
    view = finder.findRequiredView(source, R.id.layout_asl_class, "field 'layoutAslClass'");
    target.layoutAslClass = (LinearLayout) finder.castView(view, R.id.layout_asl_class, "field 'layoutAslClass'");
    view = finder.findRequiredView(source, R.id.tv_asl_sort, "field 'tvAslSort'");
    target.tvAslSort = (TextView) finder.castView(view, R.id.tv_asl_sort, "field 'tvAslSort'");
    view = finder.findRequiredView(source, R.id.layout_asl_sort, "field 'layoutAslSort'");
    target.layoutAslSort = (LinearLayout) finder.castView(view, R.id.layout_asl_sort, "field 'layoutAslSort'");
    view = finder.findRequiredView(source, R.id.pv_pro, "field 'pvPro'");
    target.pvPro = (ProgressView) finder.castView(view, R.id.pv_pro, "field 'pvPro'");
    view = finder.findRequiredView(source, R.id.ptrRefresh, "field 'ptrRefresh'");
    target.ptrRefresh = (PtrClassicFrameLayout) finder.castView(view, R.id.ptrRefresh, "field 'ptrRefresh'");
  }

  /**
   * unbind nulls exactly the fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.pListView = null;
    target.tvAslAreaLine = null;
    target.layoutAslAreaLine = null;
    target.vAslClass = null;
    target.tvAslClass = null;
    target.layoutAslClass = null;
    target.tvAslSort = null;
    target.layoutAslSort = null;
    target.pvPro = null;
    target.ptrRefresh = null;
  }
}
