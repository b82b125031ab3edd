/*
 * Binds the password-reset screen's two password fields and its complete button to the activity,
 * and makes the button call resetPassword. A missing id fails the lookup with the quoted
 * description. unbind clears all three fields.
 */
package com.quarono.client.ui.usercenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class FindPasswordStepTwoActivity$$ViewBinder<T extends com.quarono.client.ui.usercenter.ui.FindPasswordStepTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_reset_password, "field 'etResetPassword'");
    target.etResetPassword = finder.castView(view, R.id.et_reset_password, "field 'etResetPassword'");
    view = finder.findRequiredView(source, R.id.et_reset_confirm_password, "field 'etResetConfirmPassword'");
    target.etResetConfirmPassword = finder.castView(view, R.id.et_reset_confirm_password, "field 'etResetConfirmPassword'");
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'resetPassword'");
    target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
    // Taps on the complete button go through a debouncing listener, so rapid repeats are collapsed
    // before resetPassword runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.resetPassword();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etResetPassword = null;
    target.etResetConfirmPassword = null;
    target.btnComplete = null;
  }
}
