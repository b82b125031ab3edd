/*
 * Wires FilterBusDialog's widgets to its fields and click handler. bind looks up each view by id
 * inside source, casts it into the matching field of target and attaches click listeners, and
 * unbind clears those fields again. The search button, the title's left image and the reset text
 * all forward their clicks to target.onClick, which tells them apart by view id.
 */
package com.quarono.client.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class FilterBusDialog$$ViewBinder<T extends com.quarono.client.view.dialog.FilterBusDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.only_bus_rb, "field 'onlyBusRb'");
    target.onlyBusRb = finder.castView(view, R.id.only_bus_rb, "field 'onlyBusRb'");
    view = finder.findRequiredView(source, R.id.bus_sets_rb, "field 'busSetsRb'");
    target.busSetsRb = finder.castView(view, R.id.bus_sets_rb, "field 'busSetsRb'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.entrance_ticket_cb, "field 'entranceTicketCb'");
    target.entranceTicketCb = finder.castView(view, R.id.entrance_ticket_cb, "field 'entranceTicketCb'");
    view = finder.findRequiredView(source, R.id.hotel_cb, "field 'hotelCb'");
    target.hotelCb = finder.castView(view, R.id.hotel_cb, "field 'hotelCb'");
    view = finder.findRequiredView(source, R.id.catering_cb, "field 'cateringCb'");
    target.cateringCb = finder.castView(view, R.id.catering_cb, "field 'cateringCb'");
    view = finder.findRequiredView(source, R.id.car_cb, "field 'carCb'");
    target.carCb = finder.castView(view, R.id.car_cb, "field 'carCb'");
    view = finder.findRequiredView(source, R.id.active_cb, "field 'activeCb'");
    target.activeCb = finder.castView(view, R.id.active_cb, "field 'activeCb'");
    view = finder.findRequiredView(source, R.id.gift_cb, "field 'giftCb'");
    target.giftCb = finder.castView(view, R.id.gift_cb, "field 'giftCb'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the button
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // No field holds this view or the reset text, so only a listener is attached, and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.img_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls only the fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.onlyBusRb = null;
    target.busSetsRb = null;
    target.radioGroup = null;
    target.entranceTicketCb = null;
    target.hotelCb = null;
    target.cateringCb = null;
    target.carCb = null;
    target.activeCb = null;
    target.giftCb = null;
    target.searchBtn = null;
  }
}
