/*
 * Connects UpdatePasswordActivity's annotated fields to the views of its layout and wires the
 * complete button to resetPassword. bind finds each required view by id in source, casts it to the
 * field's type and stores it on target. unbind clears those same fields, so it belongs after bind.
 */
package com.quarono.client.ui.usercenter.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class UpdatePasswordActivity$$ViewBinder<T extends com.quarono.client.ui.usercenter.ui.UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_reset_password, "field 'etResetPassword'");
    target.etResetPassword = (EditText) finder.castView(view, R.id.et_reset_password, "field 'etResetPassword'");
    view = (View) finder.findRequiredView(source, R.id.et_reset_confirm_password, "field 'etResetConfirmPassword'");
    target.etResetConfirmPassword = (EditText) finder.castView(view, R.id.et_reset_confirm_password, "field 'etResetConfirmPassword'");
    view = (View) finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'resetPassword'");
    target.btnComplete = (Button) finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
    // The debouncing listener drops repeat taps that arrive before the main thread has handled the
    // current one, so a quick double tap sends one change request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
    target.etOldPassword = (EditText) finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the button's
   * view.
   */
  @Override
  public void unbind(T target) {
    target.etResetPassword = null;
    target.etResetConfirmPassword = null;
    target.btnComplete = null;
    target.etOldPassword = null;
  }
}
