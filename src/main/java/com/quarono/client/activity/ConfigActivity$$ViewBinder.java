/*
 * Binds ConfigActivity's server address and version fields and routes the submit button's click to
 * submit, dropping rapid repeat clicks. The button is not kept in a field, so unbind clears only
 * the two edit fields.
 */
package com.quarono.client.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class ConfigActivity$$ViewBinder<T extends com.quarono.client.activity.ConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_server_address, "field 'etServerAddress'");
    target.etServerAddress = finder.castView(view, R.id.et_server_address, "field 'etServerAddress'");
    view = finder.findRequiredView(source, R.id.et_server_version, "field 'etServerVersion'");
    target.etServerVersion = finder.castView(view, R.id.et_server_version, "field 'etServerVersion'");
    // The lookup still requires the button to exist even though only its listener is used.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etServerAddress = null;
    target.etServerVersion = null;
  }
}
