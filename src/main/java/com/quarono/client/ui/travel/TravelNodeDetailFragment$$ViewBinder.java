/*
 * Attaches the two views of a TravelNodeDetailFragment to its fields and clears them again. bind
 * looks up each id in source, requiring the view to exist, and casts it to the field's type; the
 * quoted field text only labels any error. unbind nulls both fields so the target stops holding
 * the views.
 */
package com.quarono.client.ui.travel;

import android.view.View;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.widget.ProgressWebView;

public class TravelNodeDetailFragment$$ViewBinder<T extends com.quarono.client.ui.travel.TravelNodeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_travel_nodes_root, "field 'layoutTravelNodesRoot'");
    target.layoutTravelNodesRoot = (ProgressView) finder.castView(view, R.id.layout_travel_nodes_root, "field 'layoutTravelNodesRoot'");
    view = finder.findRequiredView(source, R.id.webTravelDetail, "field 'webView'");
    target.webView = (ProgressWebView) finder.castView(view, R.id.webTravelDetail, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.layoutTravelNodesRoot = null;
    target.webView = null;
  }
}
