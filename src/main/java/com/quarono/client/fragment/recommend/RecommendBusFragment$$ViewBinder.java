/*
 * Connects the fragment's three view fields to the views with the matching ids inside the source,
 * casting each one to its field's type, and clears those fields again on unbind.
 */
package com.quarono.client.fragment.recommend;

import android.view.View;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.widget.pagelistview.PagingListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RecommendBusFragment$$ViewBinder<T extends RecommendBusFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast, so a missing id or a view of the wrong type
   * fails with the quoted field name. It does not leave a null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_bus_listview, "field 'recommendBusListview'");
    target.recommendBusListview = (PagingListView) finder.castView(view, R.id.recommend_bus_listview, "field 'recommendBusListview'");
    view = finder.findRequiredView(source, R.id.bus_progress_layout, "field 'busProgressLayout'");
    target.busProgressLayout = (ProgressView) finder.castView(view, R.id.bus_progress_layout, "field 'busProgressLayout'");
    view = finder.findRequiredView(source, R.id.ptrBusRefresh, "field 'ptrBusRefresh'");
    target.ptrBusRefresh = (PtrClassicFrameLayout) finder.castView(view, R.id.ptrBusRefresh, "field 'ptrBusRefresh'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views.
   */
  @Override
  public void unbind(T target) {
    target.recommendBusListview = null;
    target.busProgressLayout = null;
    target.ptrBusRefresh = null;
  }
}
