/*
 * Binds the activity's view fields to the views in its inflated layout, one resource id per field.
 * bind looks up each view by id from source and casts it to the field's declared type. The quoted
 * field name is passed along so that a failed lookup or cast can report which field it was. unbind
 * clears the same fifteen fields to null, so the activity no longer holds its views.
 */
package com.quarono.client.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class FunWayActivity$$ViewBinder<T extends com.quarono.client.activity.home.FunWayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so each of these ids must exist in the layout. None of
    // the fields is optional.
    view = finder.findRequiredView(source, R.id.grid_fun_way_type, "field 'gridFunWayType'");
    // castView's generic return type is inferred from the target field, so each field gets the
    // view with its own declared type.
    target.gridFunWayType = finder.castView(view, R.id.grid_fun_way_type, "field 'gridFunWayType'");
    view = finder.findRequiredView(source, R.id.list_recommend_fun_ways, "field 'listRecommendFunWays'");
    target.listRecommendFunWays = finder.castView(view, R.id.list_recommend_fun_ways, "field 'listRecommendFunWays'");
    view = finder.findRequiredView(source, R.id.list_fun_ways_in_travel, "field 'listFunWaysInTravel'");
    target.listFunWaysInTravel = finder.castView(view, R.id.list_fun_ways_in_travel, "field 'listFunWaysInTravel'");
    view = finder.findRequiredView(source, R.id.scroll_base, "field 'scrollBase'");
    target.scrollBase = finder.castView(view, R.id.scroll_base, "field 'scrollBase'");
    view = finder.findRequiredView(source, R.id.layout_base, "field 'layoutBase'");
    target.layoutBase = finder.castView(view, R.id.layout_base, "field 'layoutBase'");
    view = finder.findRequiredView(source, R.id.group_fun_way_banner, "field 'groupFunWayBanner'");
    target.groupFunWayBanner = finder.castView(view, R.id.group_fun_way_banner, "field 'groupFunWayBanner'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.group_back, "field 'groupBack'");
    target.groupBack = finder.castView(view, R.id.group_back, "field 'groupBack'");
    view = finder.findRequiredView(source, R.id.et_ass_search, "field 'etAssSearch'");
    target.etAssSearch = finder.castView(view, R.id.et_ass_search, "field 'etAssSearch'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.iv_scope, "field 'ivScope'");
    target.ivScope = finder.castView(view, R.id.iv_scope, "field 'ivScope'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
    view = finder.findRequiredView(source, R.id.group_common_search_root, "field 'groupSearchRoot'");
    target.groupSearchRoot = finder.castView(view, R.id.group_common_search_root, "field 'groupSearchRoot'");
    // The field name does not follow the id here: layout_refresh fills ptrRefresh, and
    // group_common_search_root on the lines above fills groupSearchRoot.
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'ptrRefresh'");
    target.ptrRefresh = finder.castView(view, R.id.layout_refresh, "field 'ptrRefresh'");
    view = finder.findRequiredView(source, R.id.groupHeader, "field 'groupHeader'");
    target.groupHeader = finder.castView(view, R.id.groupHeader, "field 'groupHeader'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind. A field added to bind must also be cleared here.
    target.gridFunWayType = null;
    target.listRecommendFunWays = null;
    target.listFunWaysInTravel = null;
    target.scrollBase = null;
    target.layoutBase = null;
    target.groupFunWayBanner = null;
    target.ivBack = null;
    target.groupBack = null;
    target.etAssSearch = null;
    target.searchLayout = null;
    target.ivScope = null;
    target.tvClose = null;
    target.groupSearchRoot = null;
    target.ptrRefresh = null;
    target.groupHeader = null;
  }
}
