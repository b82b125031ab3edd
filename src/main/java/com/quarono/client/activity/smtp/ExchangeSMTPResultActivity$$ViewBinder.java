/*
 * Wires ExchangeSMTPResultActivity's eight annotated view fields to views in its layout and routes
 * clicks on three of those views to the activity's handler methods. bind looks up each id in
 * source, casts the view to the field's type and stores it on target. unbind clears the same eight
 * fields so the activity stops holding the views. The quoted strings only feed the error message
 * raised when a view is missing or has the wrong type.
 */
package com.quarono.client.activity.smtp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class ExchangeSMTPResultActivity$$ViewBinder<T extends ExchangeSMTPResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the id is absent from source, so every id here must exist in
   * the activity's layout. castView fails in the same way if, for example, tv_exchange is not a
   * TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pay_result_bg, "field 'ivPayResultBg'");
    target.ivPayResultBg = finder.castView(view, R.id.iv_pay_result_bg, "field 'ivPayResultBg'");
    view = finder.findRequiredView(source, R.id.iv_pay_result, "field 'ivPayResult'");
    target.ivPayResult = finder.castView(view, R.id.iv_pay_result, "field 'ivPayResult'");
    view = finder.findRequiredView(source, R.id.tv_pay_result, "field 'tvPayResult'");
    target.tvPayResult = finder.castView(view, R.id.tv_pay_result, "field 'tvPayResult'");
    view = finder.findRequiredView(source, R.id.tv_pay_result_desc, "field 'tvPayResultDesc'");
    target.tvPayResultDesc = finder.castView(view, R.id.tv_pay_result_desc, "field 'tvPayResultDesc'");
    view = finder.findRequiredView(source, R.id.tv_pay_contact_service, "field 'tvPayContactService'");
    target.tvPayContactService = finder.castView(view, R.id.tv_pay_contact_service, "field 'tvPayContactService'");
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'viewOrderDetail'");
    target.tvExchange = finder.castView(view, R.id.tv_exchange, "field 'tvExchange'");
    // DebouncingOnClickListener ignores further clicks until the reset it posts after the first
    // click has run, so a rapid double tap calls viewOrderDetail only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrderDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'goHome'");
    target.tvGoHome = finder.castView(view, R.id.tv_go_home, "field 'tvGoHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHome();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_preview_my_smtps, "field 'tvPreviewMySmtps' and method 'previewMySmtps'");
    target.tvPreviewMySmtps = finder.castView(view, R.id.tv_preview_my_smtps, "field 'tvPreviewMySmtps'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previewMySmtps();
      }
    });
  }

  /**
   * Mirrors bind field by field, so any field added to bind must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.ivPayResultBg = null;
    target.ivPayResult = null;
    target.tvPayResult = null;
    target.tvPayResultDesc = null;
    target.tvPayContactService = null;
    target.tvExchange = null;
    target.tvGoHome = null;
    target.tvPreviewMySmtps = null;
  }
}
