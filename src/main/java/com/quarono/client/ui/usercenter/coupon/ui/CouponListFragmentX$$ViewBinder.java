/*
 * Binds the coupon list fragment's three view fields to views in its inflated layout and clears
 * them again. bind looks up each required view by id, casts it to the field's type and assigns it
 * to the target. unbind nulls the same three fields.
 */
package com.quarono.client.ui.usercenter.coupon.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

// Generated code from Butter Knife. Do not modify!
public class CouponListFragmentX$$ViewBinder<T extends CouponListFragmentX> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_coupons, "field 'lvCoupons'");
    target.lvCoupons = (ListView) finder.castView(view, R.id.lv_coupons, "field 'lvCoupons'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = (PtrClassicFrameLayout) finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.layout_coupon_list_root, "field 'mProgress'");
    target.mProgress = (ProgressView) finder.castView(view, R.id.layout_coupon_list_root, "field 'mProgress'");
  }

  /**
   * After this runs, layoutRefresh is null, and the fragment's request callbacks check exactly
   * that before touching any view.
   */
  @Override public void unbind(T target) {
    target.lvCoupons = null;
    target.layoutRefresh = null;
    target.mProgress = null;
  }
}
