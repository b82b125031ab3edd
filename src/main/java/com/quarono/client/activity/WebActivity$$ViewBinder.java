/*
 * Connects WebActivity's two view fields to views in its layout: bind looks up each view by id and
 * casts it into its field, and unbind sets both fields back to null.
 */
package com.quarono.client.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarono.client.R;
import com.quarono.client.widget.ProgressWebView;

public class WebActivity$$ViewBinder<T extends com.quarono.client.activity.WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so if this id is absent from the layout findRequiredView fails and
    // names the quoted field, rather than leaving webView null.
    view = finder.findRequiredView(source, R.id.advert_detail_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.advert_detail_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.tvClose = null;
  }
}
