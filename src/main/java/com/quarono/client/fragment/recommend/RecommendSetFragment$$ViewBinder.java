/*
 * Binds the three views the recommend-set fragment needs from its inflated layout into the
 * fragment's fields, and clears those fields again on unbind so they are not reused after the
 * layout is gone.
 */
package com.quarono.client.fragment.recommend;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class RecommendSetFragment$$ViewBinder<T extends RecommendSetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails at bind time, with the given description, if the id is
    // absent from source, so a layout without this view is caught here rather than as a later null
    // field.
    view = finder.findRequiredView(source, R.id.recommend_set_listview, "field 'recommendListview'");
    target.recommendListview = finder.castView(view, R.id.recommend_set_listview, "field 'recommendListview'");
    view = finder.findRequiredView(source, R.id.line_progress_layout, "field 'lineProgressLayout'");
    target.lineProgressLayout = finder.castView(view, R.id.line_progress_layout, "field 'lineProgressLayout'");
    view = finder.findRequiredView(source, R.id.ptrRefresh, "field 'ptrRefresh'");
    target.ptrRefresh = finder.castView(view, R.id.ptrRefresh, "field 'ptrRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the fragment's references to views of a layout that is no longer
    // shown.
    target.recommendListview = null;
    target.lineProgressLayout = null;
    target.ptrRefresh = null;
  }
}
