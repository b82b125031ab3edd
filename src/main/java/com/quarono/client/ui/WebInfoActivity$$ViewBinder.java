/*
 * Binds WebInfoActivity's web view and full-screen container by id from source, casting each to
 * its field type, so a missing view fails the bind. unbind nulls both fields.
 */
package com.quarono.client.ui;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quarono.client.R;
import com.quarono.client.widget.ProgressWebView;

public class WebInfoActivity$$ViewBinder<T extends com.quarono.client.ui.WebInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_awi_web, "field 'webAwiWeb'");
    target.webAwiWeb = (ProgressWebView) finder.castView(view, R.id.web_awi_web, "field 'webAwiWeb'");
    // The container goes into customViewContainer, where onShowCustomView places full-screen
    // views.
    view = finder.findRequiredView(source, R.id.group_full_container, "field 'customViewContainer'");
    target.customViewContainer = (ViewGroup) finder.castView(view, R.id.group_full_container, "field 'customViewContainer'");
  }

  @Override public void unbind(T target) {
    target.webAwiWeb = null;
    target.customViewContainer = null;
  }
}
