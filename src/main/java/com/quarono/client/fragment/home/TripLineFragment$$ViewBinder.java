/*
 * Connects TripLineFragment's three view fields to views found by id in an inflated layout, and
 * clears them again. bind finds each required view, then casts it to the field's type. unbind
 * nulls the same three fields so the fragment no longer holds those views.
 */
package com.quarono.client.fragment.home;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quarono.client.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TripLineFragment$$ViewBinder<T extends TripLineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is the text used in
    // that failure, so each of the three views must exist in the layout.
    view = finder.findRequiredView(source, R.id.lv_lines, "field 'lvLines'");
    target.lvLines = finder.castView(view, R.id.lv_lines, "field 'lvLines'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    target.lvLines = null;
    target.layoutRefresh = null;
    target.emptyLayout = null;
  }
}
