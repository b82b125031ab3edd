/*
 * Connects the bus route fragment's fields to their views by id during bind and clears them all in
 * unbind. It also routes clicks on the search box to the fragment's search method. Each field
 * lookup is required, so a missing id makes bind fail with a message naming that field.
 */
package com.quarono.client.ui.route;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class BusRouteFragment$$ViewBinder<T extends BusRouteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.group_back, "field 'groupBack'");
    target.groupBack = finder.castView(view, R.id.group_back, "field 'groupBack'");
    view = finder.findRequiredView(source, R.id.iv_scope, "field 'ivScope'");
    target.ivScope = finder.castView(view, R.id.iv_scope, "field 'ivScope'");
    // The search box is bound both as a field and as a click target, so the error text names both.
    // It is cast only after the lookup succeeds.
    view = finder.findRequiredView(source, R.id.et_ass_search, "field 'etAssSearch' and method 'search'");
    target.etAssSearch = finder.castView(view, R.id.et_ass_search, "field 'etAssSearch'");
    // ButterKnife's debouncing listener drops rapid repeat clicks and forwards each accepted tap
    // to search(). This is how the fragment's @OnClick method is actually reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ass_clear_search, "field 'ivAssClearSearch'");
    target.ivAssClearSearch = finder.castView(view, R.id.iv_ass_clear_search, "field 'ivAssClearSearch'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
    view = finder.findRequiredView(source, R.id.group_common_search_root, "field 'groupCommonSearchRoot'");
    target.groupCommonSearchRoot = finder.castView(view, R.id.group_common_search_root, "field 'groupCommonSearchRoot'");
    view = finder.findRequiredView(source, R.id.lv_bus_routes, "field 'lvBusRoutes'");
    target.lvBusRoutes = finder.castView(view, R.id.lv_bus_routes, "field 'lvBusRoutes'");
    view = finder.findRequiredView(source, R.id.layout_base, "field 'layoutBase'");
    target.layoutBase = finder.castView(view, R.id.layout_base, "field 'layoutBase'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
  }

  /**
   * Nulls every bound field so the fragment stops referencing the views after unbind. The click
   * listener stays attached to the search view itself.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.groupBack = null;
    target.ivScope = null;
    target.etAssSearch = null;
    target.ivAssClearSearch = null;
    target.searchLayout = null;
    target.tvClose = null;
    target.groupCommonSearchRoot = null;
    target.lvBusRoutes = null;
    target.layoutBase = null;
    target.layoutRefresh = null;
  }
}
