/*
 * Binds the first password-recovery screen's views to the activity's fields and connects its two
 * buttons to activity methods. bind must run after the layout is inflated. Each required lookup
 * fails with the quoted description if its id is missing. unbind clears the same four fields so
 * the activity stops holding the views.
 */
package com.quarono.client.ui.usercenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class FindPasswordStepOneActivity$$ViewBinder<T extends com.quarono.client.ui.usercenter.ui.FindPasswordStepOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'getSmsCode'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    // The get-code button reaches getSmsCode through a debouncing listener, so rapid repeated taps
    // are collapsed before the request starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'doNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // The next button gets the same debouncing and runs doNext, the same method the title bar's
    // action calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doNext();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etAccount = null;
    target.btnGetCode = null;
    target.etPassword = null;
    target.btnNext = null;
  }
}
