/*
 * Fills ResourcesActivity's four view fields (progress view, description web view, recommendation
 * list and map button) by id, as required views cast to each field's type. unbind nulls all four.
 * bind has to run before the activity uses these fields; an absent id or a wrong type fails with
 * the quoted field text.
 */
package com.quarono.client.ui.travel;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class ResourcesActivity$$ViewBinder<T extends com.quarono.client.ui.travel.ResourcesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.layout_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.web_resources_desc, "field 'webResourcesDesc'");
    target.webResourcesDesc = finder.castView(view, R.id.web_resources_desc, "field 'webResourcesDesc'");
    view = finder.findRequiredView(source, R.id.lv_resources_recommend, "field 'lvResourcesRecommend'");
    target.lvResourcesRecommend = finder.castView(view, R.id.lv_resources_recommend, "field 'lvResourcesRecommend'");
    view = finder.findRequiredView(source, R.id.btn_view_map, "field 'btnViewMap'");
    target.btnViewMap = finder.castView(view, R.id.btn_view_map, "field 'btnViewMap'");
  }

  @Override
  public void unbind(T target) {
    target.mProgress = null;
    target.webResourcesDesc = null;
    target.lvResourcesRecommend = null;
    target.btnViewMap = null;
  }
}
