/*
 * Connects CommonOrderDetailFragment to its inflated layout through ButterKnife. bind looks up
 * each required view by id in the source, casts it to the type of the matching field and assigns
 * it to the fragment. It also attaches click and long-click listeners that forward to the
 * fragment's handler methods. unbind clears those view fields again, so a layout passed to bind
 * must contain every id listed here.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

/**
 * The type parameter lets the same binder serve subclasses of the fragment, since every field and
 * handler is reached through target.
 */
public class CommonOrderDetailFragment$$ViewBinder<T extends CommonOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with an exception carrying the quoted
   * description when an id is absent, so a layout missing one of these ids stops binding there
   * instead of leaving a null field. castView likewise fails when the found view is not of the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time_left, "field 'tvTimeLeft'");
    target.tvTimeLeft = finder.castView(view, R.id.tv_time_left, "field 'tvTimeLeft'");
    view = finder.findRequiredView(source, R.id.layout_left_time, "field 'layoutLeftTime'");
    target.layoutLeftTime = finder.castView(view, R.id.layout_left_time, "field 'layoutLeftTime'");
    view = finder.findRequiredView(source, R.id.groupOrderId, "field 'groupOrderId'");
    target.groupOrderId = finder.castView(view, R.id.groupOrderId, "field 'groupOrderId'");
    // The description names both the field and the long-click handler because this one view serves
    // both roles.
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId' and method 'copyOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    // The long-click result is whatever copyOrderId returns, so the press counts as handled only
    // when an order number was actually copied; otherwise the event is left unconsumed for other
    // handlers.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.copyOrderId();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'");
    target.tvOrderName = finder.castView(view, R.id.tv_order_name, "field 'tvOrderName'");
    view = finder.findRequiredView(source, R.id.ticket_type_tview, "field 'ticketTypeTview'");
    target.ticketTypeTview = finder.castView(view, R.id.ticket_type_tview, "field 'ticketTypeTview'");
    view = finder.findRequiredView(source, R.id.tour_number_tview, "field 'tourNumberTview'");
    target.tourNumberTview = finder.castView(view, R.id.tour_number_tview, "field 'tourNumberTview'");
    view = finder.findRequiredView(source, R.id.tour_time_tview, "field 'tourTimeTview'");
    target.tourTimeTview = finder.castView(view, R.id.tour_time_tview, "field 'tourTimeTview'");
    view = finder.findRequiredView(source, R.id.group_bus_info_layout, "field 'groupBusInfoLayout'");
    target.groupBusInfoLayout = finder.castView(view, R.id.group_bus_info_layout, "field 'groupBusInfoLayout'");
    view = finder.findRequiredView(source, R.id.iv_preview_product, "field 'ivPreviewProduct'");
    target.ivPreviewProduct = finder.castView(view, R.id.iv_preview_product, "field 'ivPreviewProduct'");
    view = finder.findRequiredView(source, R.id.layout_order_name, "field 'layoutOrderName' and method 'previewProduct'");
    target.layoutOrderName = finder.castView(view, R.id.layout_order_name, "field 'layoutOrderName'");
    // DebouncingOnClickListener suppresses a second click that arrives before the first has been
    // handled, so a quick double tap does not open the product preview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previewProduct();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_detail_basic_extras, "field 'layoutDetailBasicExtras'");
    target.layoutDetailBasicExtras = finder.castView(view, R.id.layout_detail_basic_extras, "field 'layoutDetailBasicExtras'");
    view = finder.findRequiredView(source, R.id.group_package, "field 'groupPackage'");
    target.groupPackage = finder.castView(view, R.id.group_package, "field 'groupPackage'");
    view = finder.findRequiredView(source, R.id.layout_package_content, "field 'layoutPackageContent'");
    target.layoutPackageContent = finder.castView(view, R.id.layout_package_content, "field 'layoutPackageContent'");
    view = finder.findRequiredView(source, R.id.group_order_contact, "field 'groupOrderContact'");
    target.groupOrderContact = finder.castView(view, R.id.group_order_contact, "field 'groupOrderContact'");
    view = finder.findRequiredView(source, R.id.listView_passengers, "field 'listViewPassengers'");
    target.listViewPassengers = finder.castView(view, R.id.listView_passengers, "field 'listViewPassengers'");
    view = finder.findRequiredView(source, R.id.tv_view_payment_detail, "field 'tvViewPaymentDetail' and method 'viewPaymentDetail'");
    target.tvViewPaymentDetail = finder.castView(view, R.id.tv_view_payment_detail, "field 'tvViewPaymentDetail'");
    // viewPaymentDetail reads the fragment's loaded order detail, so this link only does something
    // useful once data has arrived.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewPaymentDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.group_real_payment, "field 'groupRealPayment'");
    target.groupRealPayment = finder.castView(view, R.id.group_real_payment, "field 'groupRealPayment'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so no cast is needed and the found view is assigned
    // directly.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_flag, "field 'tvFlag'");
    target.tvFlag = finder.castView(view, R.id.tv_flag, "field 'tvFlag'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.more_title, "field 'moreTitle'");
    target.moreTitle = finder.castView(view, R.id.more_title, "field 'moreTitle'");
    view = finder.findRequiredView(source, R.id.web_order_cancelRescheduleRule, "field 'webOrderCancelRescheduleRule'");
    target.webOrderCancelRescheduleRule = finder.castView(view, R.id.web_order_cancelRescheduleRule, "field 'webOrderCancelRescheduleRule'");
    view = finder.findRequiredView(source, R.id.group_cancelRescheduleRule, "field 'groupCancelRescheduleRule'");
    target.groupCancelRescheduleRule = finder.castView(view, R.id.group_cancelRescheduleRule, "field 'groupCancelRescheduleRule'");
    view = finder.findRequiredView(source, R.id.layout_scroll, "field 'layoutScroll'");
    target.layoutScroll = finder.castView(view, R.id.layout_scroll, "field 'layoutScroll'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    // The layout id differs from the field name here: layout_progress is bound to mProgress, which
    // the fragment switches between loading, content and error states.
    view = finder.findRequiredView(source, R.id.layout_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.layout_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.group_preview_product, "field 'groupPreviewProduct'");
    target.groupPreviewProduct = finder.castView(view, R.id.group_preview_product, "field 'groupPreviewProduct'");
    view = finder.findRequiredView(source, R.id.group_passengers, "field 'groupPassengers'");
    target.groupPassengers = finder.castView(view, R.id.group_passengers, "field 'groupPassengers'");
    view = finder.findRequiredView(source, R.id.tv_real_payment, "field 'tvRealPayment'");
    target.tvRealPayment = finder.castView(view, R.id.tv_real_payment, "field 'tvRealPayment'");
    view = finder.findRequiredView(source, R.id.tv_order_contact_flag, "field 'tvOrderContactFlag'");
    target.tvOrderContactFlag = finder.castView(view, R.id.tv_order_contact_flag, "field 'tvOrderContactFlag'");
    view = finder.findRequiredView(source, R.id.tv_order_contact_name_and_mobile, "field 'tvOrderContactNameAndMobile'");
    target.tvOrderContactNameAndMobile = finder.castView(view, R.id.tv_order_contact_name_and_mobile, "field 'tvOrderContactNameAndMobile'");
    view = finder.findRequiredView(source, R.id.tv_contact_onLine_service, "field 'tvContactOnLineService' and method 'contactOnlineService'");
    target.tvContactOnLineService = finder.castView(view, R.id.tv_contact_onLine_service, "field 'tvContactOnLineService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactOnlineService();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_service, "field 'tvContactService' and method 'contactService'");
    target.tvContactService = finder.castView(view, R.id.tv_contact_service, "field 'tvContactService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactService();
      }
    });
    // One button serves paying, evaluating, refunding and exchanging; handleOrder picks the action
    // from the current order state, not from this binding.
    view = finder.findRequiredView(source, R.id.btn_payOrEvaluate, "field 'btnPayOrEvaluate' and method 'handleOrder'");
    target.btnPayOrEvaluate = finder.castView(view, R.id.btn_payOrEvaluate, "field 'btnPayOrEvaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.group_view_contact_detail, "field 'groupViewContactDetail'");
    target.groupViewContactDetail = finder.castView(view, R.id.group_view_contact_detail, "field 'groupViewContactDetail'");
    view = finder.findRequiredView(source, R.id.group_view_pay_real, "field 'groupViewPayReal'");
    target.groupViewPayReal = finder.castView(view, R.id.group_view_pay_real, "field 'groupViewPayReal'");
    view = finder.findRequiredView(source, R.id.tv_order_service_number, "field 'tvServiceNumber'");
    target.tvServiceNumber = finder.castView(view, R.id.tv_order_service_number, "field 'tvServiceNumber'");
    // This view has no field on the fragment, only a click handler, so it is looked up but not
    // stored and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_view_order_contact_detail, "method 'viewContactDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewContactDetail();
      }
    });
  }

  /**
   * Resets to null each of the 39 view fields that bind assigned, in the same order, so the
   * fragment stops referencing the old view hierarchy.
   */
  @Override public void unbind(T target) {
    target.tvTimeLeft = null;
    target.layoutLeftTime = null;
    target.groupOrderId = null;
    target.tvOrderId = null;
    target.tvOrderStatus = null;
    target.tvOrderName = null;
    target.ticketTypeTview = null;
    target.tourNumberTview = null;
    target.tourTimeTview = null;
    target.groupBusInfoLayout = null;
    target.ivPreviewProduct = null;
    target.layoutOrderName = null;
    target.layoutDetailBasicExtras = null;
    target.groupPackage = null;
    target.layoutPackageContent = null;
    target.groupOrderContact = null;
    target.listViewPassengers = null;
    target.tvViewPaymentDetail = null;
    target.groupRealPayment = null;
    target.viewLine = null;
    target.tvFlag = null;
    target.tvTitle = null;
    target.moreTitle = null;
    target.webOrderCancelRescheduleRule = null;
    target.groupCancelRescheduleRule = null;
    target.layoutScroll = null;
    target.bottomLayout = null;
    target.mProgress = null;
    target.groupPreviewProduct = null;
    target.groupPassengers = null;
    target.tvRealPayment = null;
    target.tvOrderContactFlag = null;
    target.tvOrderContactNameAndMobile = null;
    target.tvContactOnLineService = null;
    target.tvContactService = null;
    target.btnPayOrEvaluate = null;
    target.groupViewContactDetail = null;
    target.groupViewPayReal = null;
    target.tvServiceNumber = null;
  }
}
