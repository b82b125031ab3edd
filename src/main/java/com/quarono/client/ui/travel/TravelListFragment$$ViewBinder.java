/*
 * Finds the list, pull-to-refresh and progress views by id in the given source and stores them in
 * the fragment's three fields, failing with a message naming the field when an id is missing or of
 * the wrong type, and nulls the fields again on unbind.
 */
package com.quarono.client.ui.travel;

import android.view.View;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TravelListFragment$$ViewBinder<T extends com.quarono.client.ui.travel.TravelListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_travel_list, "field 'lvTravelList'");
    target.lvTravelList = (LoadMoreListView) finder.castView(view, R.id.lv_travel_list, "field 'lvTravelList'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = (PtrClassicFrameLayout) finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.layout_root_progress, "field 'layoutProgress'");
    target.layoutProgress = (ProgressView) finder.castView(view, R.id.layout_root_progress, "field 'layoutProgress'");
  }

  /**
   * Unbinding nulls the same three fields, so the fragment must not use them after this runs.
   */
  @Override
  public void unbind(T target) {
    target.lvTravelList = null;
    target.layoutRefresh = null;
    target.layoutProgress = null;
  }
}
