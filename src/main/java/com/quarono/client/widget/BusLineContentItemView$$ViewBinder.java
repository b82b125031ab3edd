/*
 * Connects BusLineContentItemView's fields to views found by id in the inflated layout, and clears
 * them again on unbind. Each lookup is required, so a layout missing any of these ids fails at
 * bind time, and the quoted field name appears in the error message.
 */
package com.quarono.client.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class BusLineContentItemView$$ViewBinder<T extends BusLineContentItemView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onMoreClick'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
    // The click listener goes on the tvMore view itself, and its debouncing base drops rapid
    // repeat taps before forwarding to onMoreClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.listContent, "field 'listContent'");
    target.listContent = finder.castView(view, R.id.listContent, "field 'listContent'");
  }

  @Override
  public void unbind(T target) {
    // Unbind only nulls the fields, and the tvMore click listener stays on the view.
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvMore = null;
    target.listContent = null;
  }
}
