/*
 * Binds each view field of PreSaleExchangeEditActivity to its view in the layout, and wires four
 * clickable views to the activity's handler methods. bind looks up every id through the Finder,
 * casts the view to the field's type and stores it on the target. Where a handler is attached, it
 * also installs a DebouncingOnClickListener. unbind later sets the stored fields back to null.
 * bind must run after the activity's layout is in place, because every lookup is required and a
 * missing id fails.
 */
package com.quarono.client.activity.presale;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

// Generated code from Butter Knife. Do not modify!
public class PreSaleExchangeEditActivity$$ViewBinder<T extends com.quarono.client.activity.presale.PreSaleExchangeEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Walks the ids in layout order and reuses the single local view variable for each lookup.
   * findRequiredView fails if the id is absent, and the description string passed with it (for
   * example "field 'titleTview'") names the field or method involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tview, "field 'titleTview'");
    target.titleTview = finder.castView(view, R.id.title_tview, "field 'titleTview'");
    view = finder.findRequiredView(source, R.id.ticket_type_tview, "field 'ticketTypeTview'");
    target.ticketTypeTview = finder.castView(view, R.id.ticket_type_tview, "field 'ticketTypeTview'");
    view = finder.findRequiredView(source, R.id.tour_number_tview, "field 'tourNumberTview'");
    target.tourNumberTview = finder.castView(view, R.id.tour_number_tview, "field 'tourNumberTview'");
    view = finder.findRequiredView(source, R.id.tour_time_tview, "field 'tourTimeTview'");
    target.tourTimeTview = finder.castView(view, R.id.tour_time_tview, "field 'tourTimeTview'");
    view = finder.findRequiredView(source, R.id.ticket_info_layout, "field 'ticketInfoLayout'");
    target.ticketInfoLayout = finder.castView(view, R.id.ticket_info_layout, "field 'ticketInfoLayout'");
    view = finder.findRequiredView(source, R.id.tour_date_flag_tview, "field 'tourDateFlagTview'");
    target.tourDateFlagTview = finder.castView(view, R.id.tour_date_flag_tview, "field 'tourDateFlagTview'");
    view = finder.findRequiredView(source, R.id.tour_date_tview, "field 'tourDateTview'");
    target.tourDateTview = finder.castView(view, R.id.tour_date_tview, "field 'tourDateTview'");
    view = finder.findRequiredView(source, R.id.passenger_flag_tview, "field 'passengerFlagTview'");
    target.passengerFlagTview = finder.castView(view, R.id.passenger_flag_tview, "field 'passengerFlagTview'");
    // choose_passenger_tview is both stored as a field and given a click handler, so its
    // description names the field and chosePassengers together.
    view = finder.findRequiredView(source, R.id.choose_passenger_tview, "field 'choosePassengerTview' and method 'chosePassengers'");
    target.choosePassengerTview = finder.castView(view, R.id.choose_passenger_tview, "field 'choosePassengerTview'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches the activity
    // once. doClick ignores the clicked view and only forwards to the target method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.chosePassengers();
        }
      });
    view = finder.findRequiredView(source, R.id.passenger_flag_layout, "field 'passengerFlagLayout'");
    target.passengerFlagLayout = finder.castView(view, R.id.passenger_flag_layout, "field 'passengerFlagLayout'");
    view = finder.findRequiredView(source, R.id.passenger_list_linearlistview, "field 'passengerListLinearlistview'");
    target.passengerListLinearlistview = finder.castView(view, R.id.passenger_list_linearlistview, "field 'passengerListLinearlistview'");
    view = finder.findRequiredView(source, R.id.contact_flag_tview, "field 'contactFlagTview'");
    target.contactFlagTview = finder.castView(view, R.id.contact_flag_tview, "field 'contactFlagTview'");
    // Like the passenger chooser, this view is kept as a field and also routes clicks, here to
    // choseContact, which starts the contacts permission request.
    view = finder.findRequiredView(source, R.id.contact_choose_tview, "field 'contactChooseTview' and method 'choseContact'");
    target.contactChooseTview = finder.castView(view, R.id.contact_choose_tview, "field 'contactChooseTview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.choseContact();
        }
      });
    view = finder.findRequiredView(source, R.id.group_real_payment, "field 'groupRealPayment'");
    target.groupRealPayment = finder.castView(view, R.id.group_real_payment, "field 'groupRealPayment'");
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
    // The submit button's clicks go to submitExchangeInfo, which checks login before validating
    // and sending the exchange request.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitExchangeInfo'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submitExchangeInfo();
        }
      });
    // tv_protocol has no matching field on the activity. It is looked up only to attach the
    // viewProtocol click handler.
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'viewProtocol'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.viewProtocol();
        }
      });
  }

  /**
   * Clears every field that bind assigned, so the activity holds no view references afterwards.
   * The listeners set on the views are not removed here. tv_protocol is absent because it was
   * never stored in a field.
   */
  @Override public void unbind(T target) {
    target.titleTview = null;
    target.ticketTypeTview = null;
    target.tourNumberTview = null;
    target.tourTimeTview = null;
    target.ticketInfoLayout = null;
    target.tourDateFlagTview = null;
    target.tourDateTview = null;
    target.passengerFlagTview = null;
    target.choosePassengerTview = null;
    target.passengerFlagLayout = null;
    target.passengerListLinearlistview = null;
    target.contactFlagTview = null;
    target.contactChooseTview = null;
    target.groupRealPayment = null;
    target.cotanctUserImgView = null;
    target.cotanctNameEdtView = null;
    target.cotanctNameLayout = null;
    target.cotanctCallImgView = null;
    target.cotanctCallNumEdtView = null;
    target.webTips = null;
    target.btnSubmit = null;
  }
}
