/*
 * Connects SignUpActivity's seven form views and three click handlers to its layout. bind finds
 * each required id, stores the cast view in the activity's field and, for the code button, the
 * agreement link and the sign-up button, sets a debouncing listener that calls getSmsCode,
 * previewPact or doSignUp. unbind nulls the fields again. The listeners stay on the views, but
 * they call back into the activity.
 */
package com.quarono.client.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    // The description names both the field and the method, so a missing view reports both uses in
    // its error.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'getSmsCode'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // next main-thread pass, so a double tap sends one SMS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'etRegisterPassword'");
    target.etRegisterPassword = finder.castView(view, R.id.et_register_password, "field 'etRegisterPassword'");
    view = finder.findRequiredView(source, R.id.et_register_confirm_password, "field 'etRegisterConfirmPassword'");
    target.etRegisterConfirmPassword = finder.castView(view, R.id.et_register_confirm_password, "field 'etRegisterConfirmPassword'");
    view = finder.findRequiredView(source, R.id.tv_pact_link, "field 'tvPactLink' and method 'previewPact'");
    target.tvPactLink = finder.castView(view, R.id.tv_pact_link, "field 'tvPactLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previewPact();
      }
    });
    // Taps on the sign-up button go to doSignUp, which validates the form before the presenter
    // submits anything.
    view = finder.findRequiredView(source, R.id.btn_signUp, "field 'btn_signUp' and method 'doSignUp'");
    target.btn_signUp = finder.castView(view, R.id.btn_signUp, "field 'btn_signUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doSignUp();
      }
    });
  }

  /**
   * Only the fields are released here. Listeners set in bind keep holding the target until the
   * views themselves are dropped.
   */
  @Override public void unbind(T target) {
    target.etAccount = null;
    target.btnGetCode = null;
    target.etPassword = null;
    target.etRegisterPassword = null;
    target.etRegisterConfirmPassword = null;
    target.tvPactLink = null;
    target.btn_signUp = null;
  }
}
