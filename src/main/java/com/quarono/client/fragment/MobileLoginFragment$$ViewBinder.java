/*
 * Connects MobileLoginFragment to its inflated layout: bind looks up seven views by resource ID,
 * stores each in the matching fragment field and attaches click handlers, and unbind clears those
 * fields again. bind must run after the layout exists and before the fragment touches any bound
 * field.
 */
package com.quarono.client.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class MobileLoginFragment$$ViewBinder<T extends com.quarono.client.fragment.MobileLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'click'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    // The get-code and login buttons share the target's click method, which tells them apart by
    // view ID; the debouncing listener drops a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.layout_forget_password, "field 'layoutForgetPassword'");
    target.layoutForgetPassword = finder.castView(view, R.id.layout_forget_password, "field 'layoutForgetPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'click'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pact_link, "field 'tvPactLink' and method 'previewPact'");
    target.tvPactLink = finder.castView(view, R.id.tv_pact_link, "field 'tvPactLink'");
    // The pact link calls previewPact without the view, matching that method's empty parameter
    // list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previewPact();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etAccount = null;
    target.btnGetCode = null;
    target.etPassword = null;
    target.tvRegister = null;
    target.layoutForgetPassword = null;
    target.btnLogin = null;
    target.tvPactLink = null;
  }
}
