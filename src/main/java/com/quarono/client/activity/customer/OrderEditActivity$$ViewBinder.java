/*
 * Connects the order-entry screen's fields to views in its layout and later releases them. bind
 * looks up each view by resource id through the supplied finder, casts it to the field's declared
 * type and stores it on the target. Views that react to taps get a debouncing listener that
 * forwards to target.onClick, showDetailPrice or selectCoupon. unbind sets the same fields back to
 * null, so the target holds no view references afterwards. bind has to run after the layout has
 * been set, because every lookup here is a required one.
 */
package com.quarono.client.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

/**
 * The type parameter lets this binder serve OrderEditActivity or any subclass of it, because it
 * only touches fields and methods declared on OrderEditActivity.
 */
public class OrderEditActivity$$ViewBinder<T extends com.quarono.client.activity.customer.OrderEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Walks the fields in layout order and reuses one local view variable throughout. Each quoted
   * description names the field or method that needed the view, and the finder only uses it in its
   * error when the view is absent or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup in this method is required, so a missing id stops binding at that point: fields
    // assigned before it stay set and later ones stay unassigned.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    // This view is stored in a field and also wired for clicks, which is why its description names
    // both the field and the onClick method.
    view = finder.findRequiredView(source, R.id.protocl_flag_tview, "field 'protoclTview' and method 'onClick'");
    target.protoclTview = finder.castView(view, R.id.protocl_flag_tview, "field 'protoclTview'");
    // DebouncingOnClickListener ignores repeat taps until the current tap has been dispatched, so
    // a quick double tap on the agreement text runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          // Passes the tapped view through unchanged, because onClick chooses its branch from the
          // view id.
          target.onClick(p0);
        }
      });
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
    view = finder.findRequiredView(source, R.id.passenger_flag_tview, "field 'passengerFlagTview'");
    target.passengerFlagTview = finder.castView(view, R.id.passenger_flag_tview, "field 'passengerFlagTview'");
    // customerLine is declared as a plain View, so the found view is assigned directly with no
    // cast.
    view = finder.findRequiredView(source, R.id.customer_line, "field 'customerLine'");
    target.customerLine = view;
    // The passenger chooser goes to the same onClick handler, and its id selects the passenger
    // branch there.
    view = finder.findRequiredView(source, R.id.choose_passenger_tview, "field 'choosePassengerTview' and method 'onClick'");
    target.choosePassengerTview = finder.castView(view, R.id.choose_passenger_tview, "field 'choosePassengerTview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
    // Cast to the library's LinearListView type; if the layout declares another class under this
    // id, castView fails here.
    view = finder.findRequiredView(source, R.id.passenger_list_linearlistview, "field 'passengerListView'");
    target.passengerListView = finder.castView(view, R.id.passenger_list_linearlistview, "field 'passengerListView'");
    view = finder.findRequiredView(source, R.id.order_flag_tview, "field 'orderFlagTview'");
    target.orderFlagTview = finder.castView(view, R.id.order_flag_tview, "field 'orderFlagTview'");
    // The booker chooser also goes to onClick, which opens the customer picker limited to one
    // person.
    view = finder.findRequiredView(source, R.id.order_do_choose_tview, "field 'orderDoChooseTview' and method 'onClick'");
    target.orderDoChooseTview = finder.castView(view, R.id.order_do_choose_tview, "field 'orderDoChooseTview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tour_bus_assistant_tview, "field 'assistantTview'");
    target.assistantTview = finder.castView(view, R.id.tour_bus_assistant_tview, "field 'assistantTview'");
    view = finder.findRequiredView(source, R.id.contact_order_layout1, "field 'contactOrederRootLayout1'");
    target.contactOrederRootLayout1 = finder.castView(view, R.id.contact_order_layout1, "field 'contactOrederRootLayout1'");
    view = finder.findRequiredView(source, R.id.customer_edit_name_edtView, "field 'customerEditNameEdtView'");
    target.customerEditNameEdtView = finder.castView(view, R.id.customer_edit_name_edtView, "field 'customerEditNameEdtView'");
    view = finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'");
    target.nameLayout = finder.castView(view, R.id.name_layout, "field 'nameLayout'");
    view = finder.findRequiredView(source, R.id.customer_edit_phone_edtView, "field 'customerEditPhoneEdtView'");
    target.customerEditPhoneEdtView = finder.castView(view, R.id.customer_edit_phone_edtView, "field 'customerEditPhoneEdtView'");
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout'");
    target.phoneLayout = finder.castView(view, R.id.phone_layout, "field 'phoneLayout'");
    view = finder.findRequiredView(source, R.id.customer_card_type_icon_imgView, "field 'customerCardTypeIconImgView'");
    target.customerCardTypeIconImgView = finder.castView(view, R.id.customer_card_type_icon_imgView, "field 'customerCardTypeIconImgView'");
    view = finder.findRequiredView(source, R.id.customer_card_type_edtView, "field 'customerCardTypeEdtView'");
    target.customerCardTypeEdtView = finder.castView(view, R.id.customer_card_type_edtView, "field 'customerCardTypeEdtView'");
    view = finder.findRequiredView(source, R.id.card_arrow_imgView, "field 'cardTypeArrow'");
    target.cardTypeArrow = finder.castView(view, R.id.card_arrow_imgView, "field 'cardTypeArrow'");
    // The whole card-type row is the tap target for choosing an ID type, not only the text inside
    // it.
    view = finder.findRequiredView(source, R.id.card_type_layout, "field 'cardTypeLayout' and method 'onClick'");
    target.cardTypeLayout = finder.castView(view, R.id.card_type_layout, "field 'cardTypeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.customer_card_edtView, "field 'customerCardEdtView'");
    target.customerCardEdtView = finder.castView(view, R.id.customer_card_edtView, "field 'customerCardEdtView'");
    view = finder.findRequiredView(source, R.id.card_num_layout, "field 'cardNumLayout'");
    target.cardNumLayout = finder.castView(view, R.id.card_num_layout, "field 'cardNumLayout'");
    view = finder.findRequiredView(source, R.id.english_name_layout, "field 'englishLayout'");
    target.englishLayout = finder.castView(view, R.id.english_name_layout, "field 'englishLayout'");
    view = finder.findRequiredView(source, R.id.customer_xing_edtView, "field 'lastNameEdt'");
    target.lastNameEdt = finder.castView(view, R.id.customer_xing_edtView, "field 'lastNameEdt'");
    view = finder.findRequiredView(source, R.id.customer_ming_edtView, "field 'firstNameEdt'");
    target.firstNameEdt = finder.castView(view, R.id.customer_ming_edtView, "field 'firstNameEdt'");
    view = finder.findRequiredView(source, R.id.custom_flag_tview, "field 'customFlagTview'");
    target.customFlagTview = finder.castView(view, R.id.custom_flag_tview, "field 'customFlagTview'");
    view = finder.findRequiredView(source, R.id.customer_edtView, "field 'customerEdtView'");
    target.customerEdtView = finder.castView(view, R.id.customer_edtView, "field 'customerEdtView'");
    // The minus and plus images both go to onClick, which keeps the quantity between 1 and the
    // available stock.
    view = finder.findRequiredView(source, R.id.customer_less_imgView, "field 'customerLessImgView' and method 'onClick'");
    target.customerLessImgView = finder.castView(view, R.id.customer_less_imgView, "field 'customerLessImgView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.customer_add_imgView, "field 'customerAddImgView' and method 'onClick'");
    target.customerAddImgView = finder.castView(view, R.id.customer_add_imgView, "field 'customerAddImgView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cotanct_name_edtView, "field 'cotanctNameEdtView'");
    target.cotanctNameEdtView = finder.castView(view, R.id.cotanct_name_edtView, "field 'cotanctNameEdtView'");
    view = finder.findRequiredView(source, R.id.clean_user_imgView, "field 'cotanctDelImg'");
    target.cotanctDelImg = finder.castView(view, R.id.clean_user_imgView, "field 'cotanctDelImg'");
    view = finder.findRequiredView(source, R.id.clean_call_imgView, "field 'cotanctCallDelImg'");
    target.cotanctCallDelImg = finder.castView(view, R.id.clean_call_imgView, "field 'cotanctCallDelImg'");
    view = finder.findRequiredView(source, R.id.cotanct_call_num_edtView, "field 'cotanctCallNumEdtView'");
    target.cotanctCallNumEdtView = finder.castView(view, R.id.cotanct_call_num_edtView, "field 'cotanctCallNumEdtView'");
    view = finder.findRequiredView(source, R.id.coupon_tview, "field 'couponTview'");
    target.couponTview = finder.castView(view, R.id.coupon_tview, "field 'couponTview'");
    view = finder.findRequiredView(source, R.id.total_cost_tview, "field 'totalCostTview'");
    target.totalCostTview = finder.castView(view, R.id.total_cost_tview, "field 'totalCostTview'");
    // The expand button calls showDetailPrice directly with no view argument, unlike the views
    // routed through onClick.
    view = finder.findRequiredView(source, R.id.expand_imgBtn, "field 'expandImgBtn' and method 'showDetailPrice'");
    target.expandImgBtn = finder.castView(view, R.id.expand_imgBtn, "field 'expandImgBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.showDetailPrice();
        }
      });
    view = finder.findRequiredView(source, R.id.ticket_layout, "field 'selectNumLayout'");
    target.selectNumLayout = finder.castView(view, R.id.ticket_layout, "field 'selectNumLayout'");
    view = finder.findRequiredView(source, R.id.ticket_info_layout, "field 'ticketInfoLayout'");
    target.ticketInfoLayout = finder.castView(view, R.id.ticket_info_layout, "field 'ticketInfoLayout'");
    view = finder.findRequiredView(source, R.id.custom_layout, "field 'customerLayout'");
    target.customerLayout = finder.castView(view, R.id.custom_layout, "field 'customerLayout'");
    view = finder.findRequiredView(source, R.id.people_layout, "field 'reservationsLayout'");
    target.reservationsLayout = finder.castView(view, R.id.people_layout, "field 'reservationsLayout'");
    view = finder.findRequiredView(source, R.id.contact_layout, "field 'contactLayout'");
    target.contactLayout = finder.castView(view, R.id.contact_layout, "field 'contactLayout'");
    // Tapping the coupon row calls selectCoupon. The activity disables this row at times, and a
    // disabled view delivers no click.
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout' and method 'selectCoupon'");
    target.couponLayout = finder.castView(view, R.id.coupon_layout, "field 'couponLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.selectCoupon();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    // Kept as the uninflated ViewStub. The activity inflates it only for products that require a
    // remark.
    view = finder.findRequiredView(source, R.id.remark_viewStub, "field 'remarkStub'");
    target.remarkStub = finder.castView(view, R.id.remark_viewStub, "field 'remarkStub'");
    view = finder.findRequiredView(source, R.id.promote_webView, "field 'promoteWebView'");
    target.promoteWebView = finder.castView(view, R.id.promote_webView, "field 'promoteWebView'");
    // onClick has no case for this checkbox's id, so a tap only toggles the box itself. checkPay
    // reads its state later.
    view = finder.findRequiredView(source, R.id.protocl_flag_check, "field 'protocolCbox' and method 'onClick'");
    target.protocolCbox = finder.castView(view, R.id.protocl_flag_check, "field 'protocolCbox'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_promote_top_extra, "field 'topPromoteInfoTView'");
    target.topPromoteInfoTView = finder.castView(view, R.id.tv_promote_top_extra, "field 'topPromoteInfoTView'");
    view = finder.findRequiredView(source, R.id.tv_promote_top_extra_layout, "field 'promoteCardLayout'");
    target.promoteCardLayout = finder.castView(view, R.id.tv_promote_top_extra_layout, "field 'promoteCardLayout'");
    // The contact chooser and the pay button below are bound for clicks only, and the activity
    // keeps no field for either.
    view = finder.findRequiredView(source, R.id.contact_choose_tview, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
    // The pay button goes to onClick, which runs a login check before starting checkPay.
    view = finder.findRequiredView(source, R.id.do_pay_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned, in the same order. Listeners set in bind are not removed
   * here, and the click-only views have no field to clear.
   */
  @Override
  public void unbind(T target) {
    target.rootLayout = null;
    target.protoclTview = null;
    target.titleTview = null;
    target.ticketTypeTview = null;
    target.tourNumberTview = null;
    target.tourTimeTview = null;
    target.tourDateFlagTview = null;
    target.tourDateTview = null;
    target.passengerFlagTview = null;
    target.customerLine = null;
    target.choosePassengerTview = null;
    target.passengerListView = null;
    target.orderFlagTview = null;
    target.orderDoChooseTview = null;
    target.assistantTview = null;
    target.contactOrederRootLayout1 = null;
    target.customerEditNameEdtView = null;
    target.nameLayout = null;
    target.customerEditPhoneEdtView = null;
    target.phoneLayout = null;
    target.customerCardTypeIconImgView = null;
    target.customerCardTypeEdtView = null;
    target.cardTypeArrow = null;
    target.cardTypeLayout = null;
    target.customerCardEdtView = null;
    target.cardNumLayout = null;
    target.englishLayout = null;
    target.lastNameEdt = null;
    target.firstNameEdt = null;
    target.customFlagTview = null;
    target.customerEdtView = null;
    target.customerLessImgView = null;
    target.customerAddImgView = null;
    target.cotanctNameEdtView = null;
    target.cotanctDelImg = null;
    target.cotanctCallDelImg = null;
    target.cotanctCallNumEdtView = null;
    target.couponTview = null;
    target.totalCostTview = null;
    target.expandImgBtn = null;
    target.selectNumLayout = null;
    target.ticketInfoLayout = null;
    target.customerLayout = null;
    target.reservationsLayout = null;
    target.contactLayout = null;
    target.couponLayout = null;
    target.bottomLayout = null;
    target.remarkStub = null;
    target.promoteWebView = null;
    target.protocolCbox = null;
    target.scrollView = null;
    target.topPromoteInfoTView = null;
    target.promoteCardLayout = null;
  }
}
