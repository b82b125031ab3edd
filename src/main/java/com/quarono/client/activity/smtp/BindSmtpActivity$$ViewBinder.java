/*
 * Binds the views of BindSmtpActivity's layout to the activity's fields and routes their clicks to
 * its onClick, following the ButterKnife view-binding contract. Every lookup is required, so bind
 * fails with an exception naming the field if an id is missing from source or the view has an
 * unexpected type. Four views get debounced listeners that all call the same target.onClick, which
 * then decides by view id what to do: the order-choose text, the card-type layout, the captcha
 * image and the bind button. unbind sets to null each field that bind assigned.
 */
package com.quarono.client.activity.smtp;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

/**
 * Generic over T so subclasses of the activity can reuse this binder. Fields are assigned
 * directly, so they cannot be private in the activity.
 */
public class BindSmtpActivity$$ViewBinder<T extends com.quarono.client.activity.smtp.BindSmtpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. After each cast it still refers to the view just
    // found, so listeners are attached through it rather than through the typed field.
    View view;
    // The third argument is only used in the exception message when the id is missing or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.cutomer_progressView, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.cutomer_progressView, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.smtp_flag_tView, "field 'smtpFlagTView'");
    target.smtpFlagTView = finder.castView(view, R.id.smtp_flag_tView, "field 'smtpFlagTView'");
    view = finder.findRequiredView(source, R.id.smtp_explain_tView, "field 'smtpExplainTView'");
    target.smtpExplainTView = finder.castView(view, R.id.smtp_explain_tView, "field 'smtpExplainTView'");
    view = finder.findRequiredView(source, R.id.order_flag_tview, "field 'orderFlagTview'");
    target.orderFlagTview = finder.castView(view, R.id.order_flag_tview, "field 'orderFlagTview'");
    // The description also names method 'onClick' because this view gets a click listener below.
    // That text shows up in the error if the view is absent.
    view = finder.findRequiredView(source, R.id.order_do_choose_tview, "field 'orderDoChooseTview' and method 'onClick'");
    target.orderDoChooseTview = finder.castView(view, R.id.order_do_choose_tview, "field 'orderDoChooseTview'");
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double tap
    // reaches onClick only once. p0 is the clicked view, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_edit_name_edtView, "field 'customerEditNameEdtView'");
    target.customerEditNameEdtView = finder.castView(view, R.id.customer_edit_name_edtView, "field 'customerEditNameEdtView'");
    view = finder.findRequiredView(source, R.id.customer_edit_phone_edtView, "field 'customerEditPhoneEdtView'");
    target.customerEditPhoneEdtView = finder.castView(view, R.id.customer_edit_phone_edtView, "field 'customerEditPhoneEdtView'");
    view = finder.findRequiredView(source, R.id.customer_card_type_edtView, "field 'customerCardTypeEdtView'");
    target.customerCardTypeEdtView = finder.castView(view, R.id.customer_card_type_edtView, "field 'customerCardTypeEdtView'");
    // Bound with the same listener as the others, so taps on this row also reach onClick.
    view = finder.findRequiredView(source, R.id.card_type_layout, "field 'cardTypeLayout' and method 'onClick'");
    target.cardTypeLayout = finder.castView(view, R.id.card_type_layout, "field 'cardTypeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_arrow_imgView, "field 'cardTypeArrowImg'");
    target.cardTypeArrowImg = finder.castView(view, R.id.card_arrow_imgView, "field 'cardTypeArrowImg'");
    view = finder.findRequiredView(source, R.id.customer_card_edtView, "field 'customerCardEdtView'");
    target.customerCardEdtView = finder.castView(view, R.id.customer_card_edtView, "field 'customerCardEdtView'");
    view = finder.findRequiredView(source, R.id.verify_edtView, "field 'verifyEdtView'");
    target.verifyEdtView = finder.castView(view, R.id.verify_edtView, "field 'verifyEdtView'");
    view = finder.findRequiredView(source, R.id.bind_code_edtView, "field 'bindCodeEdtView'");
    target.bindCodeEdtView = finder.castView(view, R.id.bind_code_edtView, "field 'bindCodeEdtView'");
    view = finder.findRequiredView(source, R.id.code_flag_imgview, "field 'codeFlagImgview'");
    target.codeFlagImgview = finder.castView(view, R.id.code_flag_imgview, "field 'codeFlagImgview'");
    // The captcha image is clickable so the user can ask for a new captcha.
    view = finder.findRequiredView(source, R.id.verfify_code_imgBtn, "field 'verfifyCodeImgBtn' and method 'onClick'");
    target.verfifyCodeImgBtn = finder.castView(view, R.id.verfify_code_imgBtn, "field 'verfifyCodeImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onClick'");
    target.btnBind = finder.castView(view, R.id.btn_bind, "field 'btnBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Kept as an uninflated ViewStub. The activity inflates it only when the loaded info refers to
    // an order.
    view = finder.findRequiredView(source, R.id.remark_viewStub, "field 'remarkViewStub'");
    target.remarkViewStub = finder.castView(view, R.id.remark_viewStub, "field 'remarkViewStub'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views. The listeners set in bind
    // stay on the views themselves.
    target.progressView = null;
    target.smtpFlagTView = null;
    target.smtpExplainTView = null;
    target.orderFlagTview = null;
    target.orderDoChooseTview = null;
    target.customerEditNameEdtView = null;
    target.customerEditPhoneEdtView = null;
    target.customerCardTypeEdtView = null;
    target.cardTypeLayout = null;
    target.cardTypeArrowImg = null;
    target.customerCardEdtView = null;
    target.verifyEdtView = null;
    target.bindCodeEdtView = null;
    target.codeFlagImgview = null;
    target.verfifyCodeImgBtn = null;
    target.btnBind = null;
    target.remarkViewStub = null;
  }
}
