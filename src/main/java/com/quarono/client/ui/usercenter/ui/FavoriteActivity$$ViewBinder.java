/*
 * Binds FavoriteActivity's four view fields to views looked up by id in the source and clears them
 * again on unbind. bind looks up each required view and casts it to the field's type. For the
 * delete button it also attaches a click listener that calls deleteFavourites. unbind nulls the
 * same four fields so the activity stops holding the views.
 */
package com.quarono.client.ui.usercenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

// Generated code from Butter Knife. Do not modify!
public class FavoriteActivity$$ViewBinder<T extends com.quarono.client.ui.usercenter.ui.FavoriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_collections, "field 'lvCollections'");
    target.lvCollections = finder.castView(view, R.id.lv_collections, "field 'lvCollections'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'deleteFavourites'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    // Debounced, so a quick double tap on the delete button does not call deleteFavourites twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteFavourites();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.layout_progress, "field 'mProgress'");
  }

  @Override public void unbind(T target) {
    target.lvCollections = null;
    target.layoutRefresh = null;
    target.tvDelete = null;
    target.mProgress = null;
  }
}
