/*
 * Binds the exchange-result screen's views onto an activity's fields, wires three click handlers
 * to its methods, and nulls the fields again on unbind. Each lookup is required, so a missing id
 * fails during bind with the quoted field or method description. The preview and go-home views are
 * both fields and click targets. The contact-service view is only a click target, so it gets no
 * field.
 */
package com.quarono.client.activity.presale;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.R;

public class PreSaleExchangeResultActivity$$ViewBinder<T extends PreSaleExchangeResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pay_result_bg, "field 'ivPayResultBg'");
    target.ivPayResultBg = finder.castView(view, R.id.iv_pay_result_bg, "field 'ivPayResultBg'");
    view = finder.findRequiredView(source, R.id.tv_pay_result, "field 'tvPayResult'");
    target.tvPayResult = finder.castView(view, R.id.tv_pay_result, "field 'tvPayResult'");
    view = finder.findRequiredView(source, R.id.tv_pay_result_desc, "field 'tvPayResultDesc'");
    target.tvPayResultDesc = finder.castView(view, R.id.tv_pay_result_desc, "field 'tvPayResultDesc'");
    view = finder.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'viewOrderDetail'");
    target.tvPreview = finder.castView(view, R.id.tv_preview, "field 'tvPreview'");
    // DebouncingOnClickListener drops a click that follows too closely on the previous one, so a
    // quick double tap opens the order detail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOrderDetail();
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
    // No field is kept for this view, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_pay_contact_service, "method 'contactService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactService();
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners set in bind stay attached to their views.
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
  }
}
