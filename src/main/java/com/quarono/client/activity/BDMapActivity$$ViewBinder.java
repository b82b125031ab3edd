/*
 * Binds the layout's map view into the activity's mMapView field on bind, failing if that id is
 * absent, and clears the field again on unbind.
 */
package com.quarono.client.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.quarono.client.R;

public class BDMapActivity$$ViewBinder<T extends BDMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
  }

  @Override public void unbind(T target) {
    target.mMapView = null;
  }
}
