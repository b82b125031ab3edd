/*
 * Looks up eight views of the bind result layout, casts each into the matching activity field, and
 * attaches click handlers to three of them that call exchangeTravel, goHome and previewMySmtps.
 * unbind nulls all eight fields.
 */
package com.quarono.client.activity.smtp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class BindSMTPCardResultActivity$$ViewBinder<T extends BindSMTPCardResultActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids fails binding with
     * a message naming the field, and castView casts the view to the field's type.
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
        // The description names both the field and the method because this view supplies a field
        // and a click target.
        view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'exchangeTravel'");
        target.tvExchange = finder.castView(view, R.id.tv_exchange, "field 'tvExchange'");
        // DebouncingOnClickListener drops repeated clicks that arrive before the first is handled,
        // so one tap triggers exchangeTravel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.exchangeTravel();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'goHome'");
        target.tvGoHome = finder.castView(view, R.id.tv_go_home, "field 'tvGoHome'");
        // Same debounced wiring, routing taps on tv_go_home to goHome.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goHome();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_preview_my_smtps, "field 'tvPreviewMySmtps' and method 'previewMySmtps'");
        target.tvPreviewMySmtps = finder.castView(view, R.id.tv_preview_my_smtps, "field 'tvPreviewMySmtps'");
        // Same debounced wiring, routing taps on tv_preview_my_smtps to previewMySmtps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.previewMySmtps();
            }
        });
    }

    /**
     * Clears the field references; the click listeners set in bind stay attached to the views.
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
