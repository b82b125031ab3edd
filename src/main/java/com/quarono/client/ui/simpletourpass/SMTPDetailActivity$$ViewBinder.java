/*
 * Wires SMTPDetailActivity's views: bind looks up each required view by id in source, casts it
 * into the matching target field, and attaches debouncing click listeners that send taps on the
 * online-service, service and buy views to the activity's methods. unbind clears every field that
 * bind set, so the activity stops holding those views. bind must run before the activity touches
 * any of these fields. unbind only undoes the field assignments; the listeners stay on the views.
 */
package com.quarono.client.ui.simpletourpass;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

public class SMTPDetailActivity$$ViewBinder<T extends SMTPDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the error: findRequiredView throws if source has no view
    // with this id, and castView throws if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.tv_bus_tickets_name, "field 'tvBusTicketsName'");
    target.tvBusTicketsName = finder.castView(view, R.id.tv_bus_tickets_name, "field 'tvBusTicketsName'");
    view = finder.findRequiredView(source, R.id.tv_bus_tickets_price, "field 'tvBusTicketsPrice'");
    target.tvBusTicketsPrice = finder.castView(view, R.id.tv_bus_tickets_price, "field 'tvBusTicketsPrice'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.web_smtp_detail, "field 'webSmtpDetail'");
    target.webSmtpDetail = finder.castView(view, R.id.web_smtp_detail, "field 'webSmtpDetail'");
    // This view backs both a field and a click method, so the same found view also gets the
    // listener below.
    view = finder.findRequiredView(source, R.id.tv_contact_onLine_service, "field 'tvContactOnLineService' and method 'contactOnLineService'");
    target.tvContactOnLineService = finder.castView(view, R.id.tv_contact_onLine_service, "field 'tvContactOnLineService'");
    // The debouncing listener drops a second tap that arrives before the main thread re-enables
    // it, so a quick double tap calls contactOnLineService once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactOnLineService();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_service, "field 'tvContactService' and method 'contactService'");
    target.tvContactService = finder.castView(view, R.id.tv_contact_service, "field 'tvContactService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactService();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_bar_buy_btn, "field 'bottomBarBuyBtn' and method 'buy'");
    target.bottomBarBuyBtn = finder.castView(view, R.id.bottom_bar_buy_btn, "field 'bottomBarBuyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buy();
      }
    });
    view = finder.findRequiredView(source, R.id.group_progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.group_progress, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.iv_smtp_detail_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_smtp_detail_bg, "field 'ivBg'");
  }

  /**
   * Nulls the same nine fields that bind assigned, so a later access through the target sees null
   * rather than a stale view.
   */
  @Override public void unbind(T target) {
    target.tvBusTicketsName = null;
    target.tvBusTicketsPrice = null;
    target.titleLayout = null;
    target.webSmtpDetail = null;
    target.tvContactOnLineService = null;
    target.tvContactService = null;
    target.bottomBarBuyBtn = null;
    target.progressView = null;
    target.ivBg = null;
  }
}
