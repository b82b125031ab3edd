/*
 * Binds the views of the pay screen's layout to the fields of a PayActivity and wires its two
 * payment rows to the activity's click methods. bind looks up each id in the given source, casts
 * the view to the field's declared type and assigns it, so the layout must hold every listed id
 * with a compatible view class. unbind clears the same fields again. The description string passed
 * with each lookup only names the field or method in the error ButterKnife raises when a view is
 * missing or has the wrong type.
 */
package com.quarono.client.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

/**
 * The type bound T lets this binder serve PayActivity or any subclass, since every access goes
 * through target's fields and methods.
 */
public class PayActivity$$ViewBinder<T extends com.quarono.client.pay.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout without
    // this id fails here at bind time and not later on a null field.
    view = (View) finder.findRequiredView(source, R.id.tv_pay_title, "field 'tvPayTitle'");
    target.tvPayTitle = (TextView) finder.castView(view, R.id.tv_pay_title, "field 'tvPayTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_departure_date, "field 'tvDepartureDate'");
    target.tvDepartureDate = (TextView) finder.castView(view, R.id.tv_departure_date, "field 'tvDepartureDate'");
    view = (View) finder.findRequiredView(source, R.id.diver_line, "field 'diverline'");
    target.diverline = (ImageView) finder.castView(view, R.id.diver_line, "field 'diverline'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = (TextView) finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    // The id tv_amount fills the field tvPassengerNum; the names differ, so a rename must change
    // the id, the field and this description together.
    view = (View) finder.findRequiredView(source, R.id.tv_amount, "field 'tvPassengerNum'");
    target.tvPassengerNum = (TextView) finder.castView(view, R.id.tv_amount, "field 'tvPassengerNum'");
    // This view is both a field and a click target, so its description names both uses.
    view = (View) finder.findRequiredView(source, R.id.layout_aliPay, "field 'layoutAliPay' and method 'payWithAli'");
    target.layoutAliPay = (LinearLayout) finder.castView(view, R.id.layout_aliPay, "field 'layoutAliPay'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two Alipay requests through payWithAli.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payWithAli(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_weChatPay, "field 'layoutWeChatPay' and method 'payWithWeChat'");
    target.layoutWeChatPay = (LinearLayout) finder.castView(view, R.id.layout_weChatPay, "field 'layoutWeChatPay'");
    // Same debouncing for the WeChat row; payWithWeChat still checks on its own whether the WeChat
    // client is installed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payWithWeChat(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_pay_root, "field 'layoutPayRoot'");
    // castView succeeds only if the layout's element for this id is a ProgressView or a subclass
    // of it.
    target.layoutPayRoot = (ProgressView) finder.castView(view, R.id.layout_pay_root, "field 'layoutPayRoot'");
    view = (View) finder.findRequiredView(source, R.id.tv_time_left, "field 'tvTimeLeft'");
    target.tvTimeLeft = (TextView) finder.castView(view, R.id.tv_time_left, "field 'tvTimeLeft'");
    view = (View) finder.findRequiredView(source, R.id.layout_order_extra, "field 'layoutOrderExtra'");
    target.layoutOrderExtra = (LinearLayout) finder.castView(view, R.id.layout_order_extra, "field 'layoutOrderExtra'");
    view = (View) finder.findRequiredView(source, R.id.tv_travel_type, "field 'tvTravelType'");
    target.tvTravelType = (TextView) finder.castView(view, R.id.tv_travel_type, "field 'tvTravelType'");
    view = (View) finder.findRequiredView(source, R.id.tv_travel_days, "field 'tvTravelDays'");
    target.tvTravelDays = (TextView) finder.castView(view, R.id.tv_travel_days, "field 'tvTravelDays'");
    view = (View) finder.findRequiredView(source, R.id.tv_travel_start_time, "field 'tvTravelStartTime'");
    target.tvTravelStartTime = (TextView) finder.castView(view, R.id.tv_travel_start_time, "field 'tvTravelStartTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_amount_desc, "field 'tvAmountDesc'");
    target.tvAmountDesc = (TextView) finder.castView(view, R.id.tv_amount_desc, "field 'tvAmountDesc'");
    view = (View) finder.findRequiredView(source, R.id.layout_pay_info, "field 'layoutPayInfo'");
    target.layoutPayInfo = (ViewGroup) finder.castView(view, R.id.layout_pay_info, "field 'layoutPayInfo'");
  }

  /**
   * Clears only the fields set in bind; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvPayTitle = null;
    target.tvDepartureDate = null;
    target.diverline = null;
    target.tvTotalPrice = null;
    target.tvPassengerNum = null;
    target.layoutAliPay = null;
    target.layoutWeChatPay = null;
    target.layoutPayRoot = null;
    target.tvTimeLeft = null;
    target.layoutOrderExtra = null;
    target.tvTravelType = null;
    target.tvTravelDays = null;
    target.tvTravelStartTime = null;
    target.tvAmountDesc = null;
    target.layoutPayInfo = null;
  }
}
