/*
 * Wires the pay result screen's widgets into a PayResultViewDelegate. bind looks up each view by
 * id in the source, casts it into the matching delegate field and attaches click listeners that
 * call the delegate's handlers, while unbind clears those fields. bind must run before the
 * delegate touches any field or handler, and after unbind the fields are null again. Only the
 * contact service view gets a listener without a field, so unbind has nothing of it to clear.
 */
package com.quarono.client.pay.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.R;

public class PayResultViewDelegate$$ViewBinder<T extends PayResultViewDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, putting the quoted
    // description in the message, so the layout must contain each id looked up below.
    view = finder.findRequiredView(source, R.id.iv_pay_result_bg, "field 'ivPayResultBg'");
    target.ivPayResultBg = finder.castView(view, R.id.iv_pay_result_bg, "field 'ivPayResultBg'");
    view = finder.findRequiredView(source, R.id.tv_pay_result, "field 'tvPayResult'");
    target.tvPayResult = finder.castView(view, R.id.tv_pay_result, "field 'tvPayResult'");
    view = finder.findRequiredView(source, R.id.tv_pay_result_desc, "field 'tvPayResultDesc'");
    target.tvPayResultDesc = finder.castView(view, R.id.tv_pay_result_desc, "field 'tvPayResultDesc'");
    // tv_preview is looked up once, and that single view feeds both the field and the click
    // listener below.
    view = finder.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'previewMyOrder'");
    target.tvPreview = finder.castView(view, R.id.tv_preview, "field 'tvPreview'");
    // DebouncingOnClickListener drops rapid repeat taps, so one double tap starts previewMyOrder
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previewMyOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_pay_result_recommend, "field 'lvPayResultRecommend'");
    target.lvPayResultRecommend = finder.castView(view, R.id.lv_pay_result_recommend, "field 'lvPayResultRecommend'");
    view = finder.findRequiredView(source, R.id.iv_pay_result, "field 'ivPayResult'");
    target.ivPayResult = finder.castView(view, R.id.iv_pay_result, "field 'ivPayResult'");
    view = finder.findRequiredView(source, R.id.layout_recommend, "field 'layoutRecommend'");
    target.layoutRecommend = finder.castView(view, R.id.layout_recommend, "field 'layoutRecommend'");
    view = finder.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'goHome'");
    target.tvGoHome = finder.castView(view, R.id.tv_go_home, "field 'tvGoHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goHome();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_flag, "field 'tvFlag'");
    target.tvFlag = finder.castView(view, R.id.tv_flag, "field 'tvFlag'");
    view = finder.findRequiredView(source, R.id.ivRecommendAdvertising, "field 'ivRecommendAdvertising'");
    target.ivRecommendAdvertising = finder.castView(view, R.id.ivRecommendAdvertising, "field 'ivRecommendAdvertising'");
    // Only a listener is attached here; the delegate keeps no field for this view.
    view = finder.findRequiredView(source, R.id.tv_pay_contact_service, "method 'contactService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactService();
      }
    });
  }

  /**
   * Nulls the ten view fields so the delegate no longer holds the views; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivPayResultBg = null;
    target.tvPayResult = null;
    target.tvPayResultDesc = null;
    target.tvPreview = null;
    target.lvPayResultRecommend = null;
    target.ivPayResult = null;
    target.layoutRecommend = null;
    target.tvGoHome = null;
    target.tvFlag = null;
    target.ivRecommendAdvertising = null;
  }
}
