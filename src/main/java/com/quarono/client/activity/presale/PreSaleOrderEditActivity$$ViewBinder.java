/*
 * Attaches the views of the pre-sale order screen to its fields and wires their clicks, using
 * ButterKnife. bind looks up each view by id in the source, casts it to the field's type and
 * stores it on the target. Six of the views also get a listener: five call the target's onClick
 * with the clicked view, and the contact chooser calls choseContact. unbind clears the same
 * fields, so views should be touched only between bind and unbind.
 */
package com.quarono.client.activity.presale;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

/**
 * T is bounded by the activity so the binder can assign its package-private fields directly; the
 * binder has to stay in the activity's package for that access to compile.
 */
public class PreSaleOrderEditActivity$$ViewBinder<T extends com.quarono.client.activity.presale.PreSaleOrderEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view found just
    // before it.
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the source,
    // and castView fails when the view is not the field's type, so layout and field must agree on
    // both id and class.
    view = finder.findRequiredView(source, R.id.title_tview, "field 'titleTview'");
    target.titleTview = finder.castView(view, R.id.title_tview, "field 'titleTview'");
    view = finder.findRequiredView(source, R.id.ticket_type_tview, "field 'ticketTypeTview'");
    target.ticketTypeTview = finder.castView(view, R.id.ticket_type_tview, "field 'ticketTypeTview'");
    view = finder.findRequiredView(source, R.id.tour_number_tview, "field 'tourNumberTview'");
    target.tourNumberTview = finder.castView(view, R.id.tour_number_tview, "field 'tourNumberTview'");
    view = finder.findRequiredView(source, R.id.tour_time_tview, "field 'tourTimeTview'");
    target.tourTimeTview = finder.castView(view, R.id.tour_time_tview, "field 'tourTimeTview'");
    view = finder.findRequiredView(source, R.id.tour_date_flag_tview, "field 'tourDateFlagTview'");
    target.tourDateFlagTview = finder.castView(view, R.id.tour_date_flag_tview, "field 'tourDateFlagTview'");
    view = finder.findRequiredView(source, R.id.tour_date_tview, "field 'tourDateTview'");
    target.tourDateTview = finder.castView(view, R.id.tour_date_tview, "field 'tourDateTview'");
    view = finder.findRequiredView(source, R.id.custom_flag_tview, "field 'customFlagTview'");
    target.customFlagTview = finder.castView(view, R.id.custom_flag_tview, "field 'customFlagTview'");
    // This description also names onClick because, besides being stored, this view gets a click
    // listener right below.
    view = finder.findRequiredView(source, R.id.customer_less_imgView, "field 'customerLessImgView' and method 'onClick'");
    target.customerLessImgView = finder.castView(view, R.id.customer_less_imgView, "field 'customerLessImgView'");
    // DebouncingOnClickListener drops a click that comes while an earlier click from any such
    // listener is still being handled, so quick repeated taps on the plus or minus image do not
    // step the count twice in one burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The raw view is passed on so the target's single onClick can switch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.customer_edtView, "field 'customerEdtView'");
    target.customerEdtView = finder.castView(view, R.id.customer_edtView, "field 'customerEdtView'");
    view = finder.findRequiredView(source, R.id.customer_add_imgView, "field 'customerAddImgView' and method 'onClick'");
    target.customerAddImgView = finder.castView(view, R.id.customer_add_imgView, "field 'customerAddImgView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_number_tview, "field 'buyNumberTview'");
    target.buyNumberTview = finder.castView(view, R.id.buy_number_tview, "field 'buyNumberTview'");
    view = finder.findRequiredView(source, R.id.contact_flag_tview, "field 'contactFlagTview'");
    target.contactFlagTview = finder.castView(view, R.id.contact_flag_tview, "field 'contactFlagTview'");
    // Unlike the others, this listener calls a method with no arguments, so the clicked view is
    // not forwarded.
    view = finder.findRequiredView(source, R.id.contact_choose_tview, "field 'contactChooseTview' and method 'choseContact'");
    target.contactChooseTview = finder.castView(view, R.id.contact_choose_tview, "field 'contactChooseTview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // choseContact starts the contacts-permission request in the activity.
          target.choseContact();
        }
      });
    view = finder.findRequiredView(source, R.id.group_real_payment, "field 'groupRealPayment'");
    target.groupRealPayment = finder.castView(view, R.id.group_real_payment, "field 'groupRealPayment'");
    // Ids and field names are used exactly as the layout and the activity spell them; renaming
    // either side breaks the lookup or the assignment.
    view = finder.findRequiredView(source, R.id.cotanct_user_imgView, "field 'cotanctUserImgView'");
    target.cotanctUserImgView = finder.castView(view, R.id.cotanct_user_imgView, "field 'cotanctUserImgView'");
    view = finder.findRequiredView(source, R.id.cotanct_name_edtView, "field 'cotanctNameEdtView'");
    target.cotanctNameEdtView = finder.castView(view, R.id.cotanct_name_edtView, "field 'cotanctNameEdtView'");
    view = finder.findRequiredView(source, R.id.cotanct_name_layout, "field 'cotanctNameLayout'");
    target.cotanctNameLayout = finder.castView(view, R.id.cotanct_name_layout, "field 'cotanctNameLayout'");
    view = finder.findRequiredView(source, R.id.cotanct_call_imgView, "field 'cotanctCallImgView'");
    target.cotanctCallImgView = finder.castView(view, R.id.cotanct_call_imgView, "field 'cotanctCallImgView'");
    view = finder.findRequiredView(source, R.id.cotanct_call_num_edtView, "field 'cotanctCallNumEdtView'");
    target.cotanctCallNumEdtView = finder.castView(view, R.id.cotanct_call_num_edtView, "field 'cotanctCallNumEdtView'");
    view = finder.findRequiredView(source, R.id.web_tips, "field 'webTips'");
    target.webTips = finder.castView(view, R.id.web_tips, "field 'webTips'");
    view = finder.findRequiredView(source, R.id.protocl_flag_check, "field 'protoclFlagCheck'");
    target.protoclFlagCheck = finder.castView(view, R.id.protocl_flag_check, "field 'protoclFlagCheck'");
    view = finder.findRequiredView(source, R.id.protocl_flag_tview, "field 'protoclFlagTview' and method 'onClick'");
    target.protoclFlagTview = finder.castView(view, R.id.protocl_flag_tview, "field 'protoclFlagTview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.total_cost_tview, "field 'totalCostTview'");
    target.totalCostTview = finder.castView(view, R.id.total_cost_tview, "field 'totalCostTview'");
    view = finder.findRequiredView(source, R.id.expand_imgBtn, "field 'expandImgBtn' and method 'onClick'");
    target.expandImgBtn = finder.castView(view, R.id.expand_imgBtn, "field 'expandImgBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.do_pay_btn, "field 'doPayBtn' and method 'onClick'");
    target.doPayBtn = finder.castView(view, R.id.do_pay_btn, "field 'doPayBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The field name differs from its id here, so the description quotes the field name, as it
    // does for the next two views.
    view = finder.findRequiredView(source, R.id.group_progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.group_progress, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.ticket_info_layout, "field 'groupTicketInfo'");
    target.groupTicketInfo = finder.castView(view, R.id.ticket_info_layout, "field 'groupTicketInfo'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'viewBottom'");
    target.viewBottom = finder.castView(view, R.id.bottom_layout, "field 'viewBottom'");
    // groupScroll is bound last; the activity scrolls it to the bottom when the agreement box is
    // unchecked.
    view = finder.findRequiredView(source, R.id.groupScroll, "field 'groupScroll'");
    target.groupScroll = finder.castView(view, R.id.groupScroll, "field 'groupScroll'");
  }

  @Override
  public void unbind(T target) {
    target.titleTview = null;
    target.ticketTypeTview = null;
    target.tourNumberTview = null;
    target.tourTimeTview = null;
    target.tourDateFlagTview = null;
    target.tourDateTview = null;
    target.customFlagTview = null;
    target.customerLessImgView = null;
    target.customerEdtView = null;
    target.customerAddImgView = null;
    target.buyNumberTview = null;
    target.contactFlagTview = null;
    target.contactChooseTview = null;
    target.groupRealPayment = null;
    target.cotanctUserImgView = null;
    target.cotanctNameEdtView = null;
    target.cotanctNameLayout = null;
    target.cotanctCallImgView = null;
    target.cotanctCallNumEdtView = null;
    target.webTips = null;
    target.protoclFlagCheck = null;
    target.protoclFlagTview = null;
    target.totalCostTview = null;
    target.expandImgBtn = null;
    target.doPayBtn = null;
    target.progressView = null;
    target.groupTicketInfo = null;
    target.viewBottom = null;
    target.groupScroll = null;
  }
}
