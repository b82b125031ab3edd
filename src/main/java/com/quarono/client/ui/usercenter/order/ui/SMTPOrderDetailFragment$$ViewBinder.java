/*
 * Connects each view of the order detail layout to the matching field of SMTPOrderDetailFragment.
 * It also routes clicks on six views, and a long click on the order-number view, to fragment
 * methods. bind looks up every id in source through the ButterKnife finder, casts the view to the
 * field's type, stores it on the target and attaches listeners in the same pass. unbind clears
 * those fields again. bind has to run before the fragment reads any of its view fields.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

/**
 * T is bounded by the fragment so the listeners can call its package-private and protected
 * handlers and assign its package-private fields directly. That access only compiles while both
 * classes share this package.
 */
public class SMTPOrderDetailFragment$$ViewBinder<T extends com.quarono.client.ui.usercenter.order.ui.SMTPOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to whatever view it
    // holds at that moment. A setOn…Listener call must therefore stay directly after the lookup of
    // its own view.
    View view;
    // findRequiredView throws if the id is not present under source. The quoted text only serves
    // to name the field, or field and method, in that error message.
    view = finder.findRequiredView(source, R.id.tv_time_left, "field 'tvTimeLeft'");
    // castView converts the found view to the type of the receiving field and fails with the same
    // kind of descriptive message if the layout holds a different view class.
    target.tvTimeLeft = finder.castView(view, R.id.tv_time_left, "field 'tvTimeLeft'");
    view = finder.findRequiredView(source, R.id.layout_left_time, "field 'layoutLeftTime'");
    target.layoutLeftTime = finder.castView(view, R.id.layout_left_time, "field 'layoutLeftTime'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId' and method 'copyOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    // The long press returns copyOrderId's result. true consumes the event, and false lets Android
    // continue with its default long-click handling, for example when the label holds no order
    // number.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(
        View p0) {
        return target.copyOrderId();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'");
    target.tvOrderName = finder.castView(view, R.id.tv_order_name, "field 'tvOrderName'");
    view = finder.findRequiredView(source, R.id.iv_preview_product, "field 'ivPreviewProduct'");
    target.ivPreviewProduct = finder.castView(view, R.id.iv_preview_product, "field 'ivPreviewProduct'");
    view = finder.findRequiredView(source, R.id.layout_order_name, "field 'layoutOrderName' and method 'previewProduct'");
    target.layoutOrderName = finder.castView(view, R.id.layout_order_name, "field 'layoutOrderName'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched
    // and re-enabled on the main thread. A fast double tap therefore opens the product preview
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.previewProduct();
        }
      });
    view = finder.findRequiredView(source, R.id.group_order_contact, "field 'groupOrderContact'");
    target.groupOrderContact = finder.castView(view, R.id.group_order_contact, "field 'groupOrderContact'");
    view = finder.findRequiredView(source, R.id.lv_smtp_list, "field 'listSmtp'");
    target.listSmtp = finder.castView(view, R.id.lv_smtp_list, "field 'listSmtp'");
    // The same view is both stored in a field and given a click handler, as the description string
    // records.
    view = finder.findRequiredView(source, R.id.tv_view_payment_detail, "field 'tvViewPaymentDetail' and method 'viewPaymentDetail'");
    target.tvViewPaymentDetail = finder.castView(view, R.id.tv_view_payment_detail, "field 'tvViewPaymentDetail'");
    // Debounced so one tap opens a single payment-detail dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.viewPaymentDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.group_real_payment, "field 'groupRealPayment'");
    target.groupRealPayment = finder.castView(view, R.id.group_real_payment, "field 'groupRealPayment'");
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
    view = finder.findRequiredView(source, R.id.layout_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.layout_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.group_preview_product, "field 'groupPreviewProduct'");
    target.groupPreviewProduct = finder.castView(view, R.id.group_preview_product, "field 'groupPreviewProduct'");
    view = finder.findRequiredView(source, R.id.tv_real_payment, "field 'tvRealPayment'");
    target.tvRealPayment = finder.castView(view, R.id.tv_real_payment, "field 'tvRealPayment'");
    view = finder.findRequiredView(source, R.id.tv_order_contact_flag, "field 'tvOrderContactFlag'");
    target.tvOrderContactFlag = finder.castView(view, R.id.tv_order_contact_flag, "field 'tvOrderContactFlag'");
    view = finder.findRequiredView(source, R.id.tv_order_contact_name_and_mobile, "field 'tvOrderContactNameAndMobile'");
    target.tvOrderContactNameAndMobile = finder.castView(view, R.id.tv_order_contact_name_and_mobile, "field 'tvOrderContactNameAndMobile'");
    view = finder.findRequiredView(source, R.id.tv_contact_onLine_service, "field 'tvContactOnLineService' and method 'contactOnlineService'");
    target.tvContactOnLineService = finder.castView(view, R.id.tv_contact_onLine_service, "field 'tvContactOnLineService'");
    // Debounced so repeated taps do not start the online service screen several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.contactOnlineService();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_contact_service, "field 'tvContactService' and method 'contactService'");
    target.tvContactService = finder.castView(view, R.id.tv_contact_service, "field 'tvContactService'");
    // Debounced so only one customer-service dialog opens per tap burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.contactService();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_payOrEvaluate, "field 'btnPayOrEvaluate' and method 'handleOrder'");
    target.btnPayOrEvaluate = finder.castView(view, R.id.btn_payOrEvaluate, "field 'btnPayOrEvaluate'");
    // The one button serves both paying and evaluating; handleOrder picks the action from the
    // order status at click time.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.handleOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.group_view_contact_detail, "field 'groupViewContactDetail'");
    target.groupViewContactDetail = finder.castView(view, R.id.group_view_contact_detail, "field 'groupViewContactDetail'");
    view = finder.findRequiredView(source, R.id.group_view_pay_real, "field 'groupViewPayReal'");
    target.groupViewPayReal = finder.castView(view, R.id.group_view_pay_real, "field 'groupViewPayReal'");
    // This view has a click handler but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_view_order_contact_detail, "method 'viewContactDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.viewContactDetail();
        }
      });
  }

  /**
   * Nulls exactly the fields bind assigned, so the fragment no longer holds references to the
   * views. The listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.tvTimeLeft = null;
    target.layoutLeftTime = null;
    target.tvOrderId = null;
    target.tvOrderStatus = null;
    target.tvOrderName = null;
    target.ivPreviewProduct = null;
    target.layoutOrderName = null;
    target.groupOrderContact = null;
    target.listSmtp = null;
    target.tvViewPaymentDetail = null;
    target.groupRealPayment = null;
    target.tvFlag = null;
    target.tvTitle = null;
    target.moreTitle = null;
    target.webOrderCancelRescheduleRule = null;
    target.groupCancelRescheduleRule = null;
    target.layoutScroll = null;
    target.bottomLayout = null;
    target.mProgress = null;
    target.groupPreviewProduct = null;
    target.tvRealPayment = null;
    target.tvOrderContactFlag = null;
    target.tvOrderContactNameAndMobile = null;
    target.tvContactOnLineService = null;
    target.tvContactService = null;
    target.btnPayOrEvaluate = null;
    target.groupViewContactDetail = null;
    target.groupViewPayReal = null;
  }
}
