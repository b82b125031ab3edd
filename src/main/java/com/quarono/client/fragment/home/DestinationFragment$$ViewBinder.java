/*
 * Fills the three view fields of DestinationFragment by looking up each id in the given source,
 * and clears them again on unbind. Each lookup is required, so a layout missing one of the ids
 * fails inside bind instead of leaving a field null.
 */
package com.quarono.client.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class DestinationFragment$$ViewBinder<T extends com.quarono.client.fragment.home.DestinationFragment>
        implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.pinned_header_lv, "field \'pinnedHeaderLv\'");
    target.pinnedHeaderLv =
        finder.castView(view, R.id.pinned_header_lv, "field \'pinnedHeaderLv\'");
    view = finder.findRequiredView(source, R.id.tv_destination_toast, "field \'tvDestinationToast\'");
    target.tvDestinationToast =
        finder.castView(view, R.id.tv_destination_toast, "field \'tvDestinationToast\'");
    view = finder.findRequiredView(source, R.id.blade_view, "field \'bladeView\'");
    target.bladeView = finder.castView(view, R.id.blade_view, "field \'bladeView\'");
  }

  @Override
  public void unbind(T target) {

    // After unbind the fields are null, so any later use of them by the fragment must happen only
    // while it is bound.
    target.pinnedHeaderLv = null;
    target.tvDestinationToast = null;
    target.bladeView = null;
  }
}
