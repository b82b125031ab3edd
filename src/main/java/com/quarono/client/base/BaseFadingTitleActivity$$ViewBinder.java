/*
 * ButterKnife binder that wires six views of BaseFadingTitleActivity to its handlers: buy, online
 * service, service, share, collect and back. findRequiredView fails with the given description if
 * an id is missing from the layout. Each view gets a DebouncingOnClickListener that calls the
 * matching target method. unbind is empty because bind stores no fields on the target.
 */
package com.quarono.client.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class BaseFadingTitleActivity$$ViewBinder<T extends BaseFadingTitleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for all six lookups, and each listener captures only target.
    View view;
    view = finder.findRequiredView(source, R.id.bottom_bar_buy_btn, "method 'handleBuy'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not run a
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBuy();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_onLine_service, "method 'contactOnlineService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactOnlineService();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_service, "method 'contactService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactService();
      }
    });
    view = finder.findRequiredView(source, R.id.group_title_right1, "method 'handleShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleShare();
      }
    });
    view = finder.findRequiredView(source, R.id.group_title_right, "method 'handleCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleCollect();
      }
    });
    view = finder.findRequiredView(source, R.id.group_title_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
