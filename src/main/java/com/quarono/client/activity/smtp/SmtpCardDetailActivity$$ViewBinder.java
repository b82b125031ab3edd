/*
 * Binds the card detail screen's layout to the view fields of SmtpCardDetailActivity through
 * ButterKnife. bind looks up each required view in source by its resource id, casts it to the
 * field's declared type and stores it on the target. unbind sets the same twenty-four fields back
 * to null. The two methods must cover the same fields, so a view added to one needs a matching
 * line in the other.
 */
package com.quarono.client.activity.smtp;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

/**
 * Has no state of its own and only writes fields declared on SmtpCardDetailActivity, so the bound
 * T lets it serve that activity or any subclass.
 */
public class SmtpCardDetailActivity$$ViewBinder<T extends SmtpCardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only carries each found view from findRequiredView to the
    // castView on the next line.
    View view;
    // The quoted description is only used in error messages and has no effect on which view is
    // found.
    view = finder.findRequiredView(source, R.id.lv_smtp_list, "field 'lvSmtpList'");
    target.lvSmtpList = finder.castView(view, R.id.lv_smtp_list, "field 'lvSmtpList'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.left_number_tView, "field 'leftNumberTView'");
    target.leftNumberTView = finder.castView(view, R.id.left_number_tView, "field 'leftNumberTView'");
    view = finder.findRequiredView(source, R.id.area_tView, "field 'areaTView'");
    target.areaTView = finder.castView(view, R.id.area_tView, "field 'areaTView'");
    view = finder.findRequiredView(source, R.id.privce_tView, "field 'privceTView'");
    target.privceTView = finder.castView(view, R.id.privce_tView, "field 'privceTView'");
    view = finder.findRequiredView(source, R.id.name_tView, "field 'nameTView'");
    target.nameTView = finder.castView(view, R.id.name_tView, "field 'nameTView'");
    view = finder.findRequiredView(source, R.id.id_number_tView, "field 'idNumberTView'");
    target.idNumberTView = finder.castView(view, R.id.id_number_tView, "field 'idNumberTView'");
    view = finder.findRequiredView(source, R.id.phone_number_tView, "field 'phoneNumberTView'");
    target.phoneNumberTView = finder.castView(view, R.id.phone_number_tView, "field 'phoneNumberTView'");
    view = finder.findRequiredView(source, R.id.bind_date_tView, "field 'bindDateTView'");
    target.bindDateTView = finder.castView(view, R.id.bind_date_tView, "field 'bindDateTView'");
    view = finder.findRequiredView(source, R.id.end_date_tView, "field 'endDateTView'");
    target.endDateTView = finder.castView(view, R.id.end_date_tView, "field 'endDateTView'");
    view = finder.findRequiredView(source, R.id.number_tView, "field 'numberTView'");
    target.numberTView = finder.castView(view, R.id.number_tView, "field 'numberTView'");
    view = finder.findRequiredView(source, R.id.smtp_icon_imgView, "field 'smtpIconImgView'");
    target.smtpIconImgView = finder.castView(view, R.id.smtp_icon_imgView, "field 'smtpIconImgView'");
    view = finder.findRequiredView(source, R.id.group_exchange_record_title, "field 'groupExchangeRecordTitle'");
    target.groupExchangeRecordTitle = finder.castView(view, R.id.group_exchange_record_title, "field 'groupExchangeRecordTitle'");
    view = finder.findRequiredView(source, R.id.use_explain_tView, "field 'useExplainTView'");
    target.useExplainTView = finder.castView(view, R.id.use_explain_tView, "field 'useExplainTView'");
    // The id charge_flag_tview is stored in the field noChargeTView, so the id and the field name
    // differ here. Renaming either one means updating this pair of lines and the field's
    // annotation.
    view = finder.findRequiredView(source, R.id.charge_flag_tview, "field 'noChargeTView'");
    target.noChargeTView = finder.castView(view, R.id.charge_flag_tview, "field 'noChargeTView'");
    // The layout fields from here down are the containers that handleDataChange hides, while the
    // text views bound above hold the values shown inside them.
    view = finder.findRequiredView(source, R.id.denomination_layout, "field 'denominationLayout'");
    target.denominationLayout = finder.castView(view, R.id.denomination_layout, "field 'denominationLayout'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'leftLayout'");
    target.leftLayout = finder.castView(view, R.id.left_layout, "field 'leftLayout'");
    view = finder.findRequiredView(source, R.id.arrange_layout, "field 'arrangeLayout'");
    target.arrangeLayout = finder.castView(view, R.id.arrange_layout, "field 'arrangeLayout'");
    view = finder.findRequiredView(source, R.id.price_layout, "field 'priceLayout'");
    target.priceLayout = finder.castView(view, R.id.price_layout, "field 'priceLayout'");
    view = finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'");
    target.nameLayout = finder.castView(view, R.id.name_layout, "field 'nameLayout'");
    view = finder.findRequiredView(source, R.id.card_layout, "field 'cardLayout'");
    target.cardLayout = finder.castView(view, R.id.card_layout, "field 'cardLayout'");
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout'");
    target.phoneLayout = finder.castView(view, R.id.phone_layout, "field 'phoneLayout'");
    view = finder.findRequiredView(source, R.id.bind_date_layout, "field 'bindDateLayout'");
    target.bindDateLayout = finder.castView(view, R.id.bind_date_layout, "field 'bindDateLayout'");
    view = finder.findRequiredView(source, R.id.end_date_layout, "field 'endDateLayout'");
    target.endDateLayout = finder.castView(view, R.id.end_date_layout, "field 'endDateLayout'");
  }

  @Override
  public void unbind(T target) {
    target.lvSmtpList = null;
    target.progressLayout = null;
    target.leftNumberTView = null;
    target.areaTView = null;
    target.privceTView = null;
    target.nameTView = null;
    target.idNumberTView = null;
    target.phoneNumberTView = null;
    target.bindDateTView = null;
    target.endDateTView = null;
    target.numberTView = null;
    target.smtpIconImgView = null;
    target.groupExchangeRecordTitle = null;
    target.useExplainTView = null;
    target.noChargeTView = null;
    target.denominationLayout = null;
    target.leftLayout = null;
    target.arrangeLayout = null;
    target.priceLayout = null;
    target.nameLayout = null;
    target.cardLayout = null;
    target.phoneLayout = null;
    target.bindDateLayout = null;
    target.endDateLayout = null;
  }
}
