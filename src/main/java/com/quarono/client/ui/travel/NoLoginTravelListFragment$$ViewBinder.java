/*
 * Fills in the eight view fields of NoLoginTravelListFragment from an inflated view hierarchy and
 * clears them again. bind looks up each id through the Finder as a required view, then casts it to
 * the field's declared type. If an id is absent or the type doesn't match, the quoted field text
 * appears in the error. unbind nulls the same eight fields, so bind must run before the fragment
 * touches its views.
 */
package com.quarono.client.ui.travel;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class NoLoginTravelListFragment$$ViewBinder<T extends com.quarono.client.ui.travel.NoLoginTravelListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tvAction, "field 'tvAction'");
    target.tvAction = finder.castView(view, R.id.tvAction, "field 'tvAction'");
    view = finder.findRequiredView(source, R.id.banner_first_layout, "field 'bannerFirstLayout'");
    target.bannerFirstLayout = finder.castView(view, R.id.banner_first_layout, "field 'bannerFirstLayout'");
    view = finder.findRequiredView(source, R.id.ivBannerDivider, "field 'ivBannerDivider'");
    target.ivBannerDivider = finder.castView(view, R.id.ivBannerDivider, "field 'ivBannerDivider'");
    view = finder.findRequiredView(source, R.id.listTrips, "field 'listTrips'");
    target.listTrips = finder.castView(view, R.id.listTrips, "field 'listTrips'");
    view = finder.findRequiredView(source, R.id.groupRecommendTrip, "field 'groupRecommendTrip'");
    target.groupRecommendTrip = finder.castView(view, R.id.groupRecommendTrip, "field 'groupRecommendTrip'");
    // The id layout_root_progress fills the field layoutProgress; unlike the other entries, the id
    // and the field name differ.
    view = finder.findRequiredView(source, R.id.layout_root_progress, "field 'layoutProgress'");
    target.layoutProgress = finder.castView(view, R.id.layout_root_progress, "field 'layoutProgress'");
  }

  @Override
  public void unbind(T target) {
    target.ivLogo = null;
    target.tvDesc = null;
    target.tvAction = null;
    target.bannerFirstLayout = null;
    target.ivBannerDivider = null;
    target.listTrips = null;
    target.groupRecommendTrip = null;
    target.layoutProgress = null;
  }
}
