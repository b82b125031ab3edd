/*
 * Connects each annotated view field of BuySmtpActivity to its layout view and wires up its click
 * handler. bind looks up every id in the source, casts the view to the field's type and stores it
 * on the target. Five of the views also get a listener that forwards to target.onClick, and these
 * are the same five ids that method switches on. unbind clears the same fields so the activity no
 * longer holds its views.
 */
package com.quarono.client.activity.smtp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

public class BuySmtpActivity$$ViewBinder<T extends BuySmtpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id stops binding with an error that quotes the
   * description string, and castView reports a view of the wrong type the same way. The one local
   * view variable is reused for every id, so each listener is set on the view found just before
   * it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tview, "field 'titleTview'");
    target.titleTview = (TextView) finder.castView(view, R.id.title_tview, "field 'titleTview'");
    view = finder.findRequiredView(source, R.id.use_range_tview, "field 'useRangeTview'");
    target.useRangeTview = (TextView) finder.castView(view, R.id.use_range_tview, "field 'useRangeTview'");
    view = finder.findRequiredView(source, R.id.total_time_tview, "field 'totalTimeTview'");
    target.totalTimeTview = (TextView) finder.castView(view, R.id.total_time_tview, "field 'totalTimeTview'");
    view = finder.findRequiredView(source, R.id.bind_end_time_tview, "field 'bindEndTimeTview'");
    target.bindEndTimeTview = (TextView) finder.castView(view, R.id.bind_end_time_tview, "field 'bindEndTimeTview'");
    view = finder.findRequiredView(source, R.id.usual_date_tview, "field 'usualDateTview'");
    target.usualDateTview = (TextView) finder.castView(view, R.id.usual_date_tview, "field 'usualDateTview'");
    view = finder.findRequiredView(source, R.id.custom_flag_tview, "field 'customFlagTview'");
    target.customFlagTview = (TextView) finder.castView(view, R.id.custom_flag_tview, "field 'customFlagTview'");
    view = finder.findRequiredView(source, R.id.buy_number_tview, "field 'buyNumberView'");
    target.buyNumberView = (TextView) finder.castView(view, R.id.buy_number_tview, "field 'buyNumberView'");
    // The description names both the field and onClick because this view also carries a listener;
    // this text is what an error would show if the id were missing.
    view = finder.findRequiredView(source, R.id.customer_less_imgView, "field 'customerLessImgView' and method 'onClick'");
    target.customerLessImgView = (ImageView) finder.castView(view, R.id.customer_less_imgView, "field 'customerLessImgView'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap on a counter or the pay button reaches onClick once. doClick
    // passes the clicked view on so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_edtView, "field 'customerEdtView'");
    target.customerEdtView = (EditText) finder.castView(view, R.id.customer_edtView, "field 'customerEdtView'");
    view = finder.findRequiredView(source, R.id.customer_add_imgView, "field 'customerAddImgView' and method 'onClick'");
    target.customerAddImgView = (ImageView) finder.castView(view, R.id.customer_add_imgView, "field 'customerAddImgView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.protocl_flag_check, "field 'protoclFlagCheck'");
    target.protoclFlagCheck = (CheckBox) finder.castView(view, R.id.protocl_flag_check, "field 'protoclFlagCheck'");
    view = finder.findRequiredView(source, R.id.protocl_flag_tview, "field 'protoclFlagTview' and method 'onClick'");
    target.protoclFlagTview = (TextView) finder.castView(view, R.id.protocl_flag_tview, "field 'protoclFlagTview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.total_cost_tview, "field 'totalCostTview'");
    target.totalCostTview = (TextView) finder.castView(view, R.id.total_cost_tview, "field 'totalCostTview'");
    view = finder.findRequiredView(source, R.id.expand_imgBtn, "field 'expandImgBtn' and method 'onClick'");
    target.expandImgBtn = (ImageButton) finder.castView(view, R.id.expand_imgBtn, "field 'expandImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.do_pay_btn, "field 'doPayBtn' and method 'onClick'");
    target.doPayBtn = (Button) finder.castView(view, R.id.do_pay_btn, "field 'doPayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bottom bar is bound as a plain ViewGroup because the activity only measures it to size
    // the price popup and anchors that popup below it.
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'viewBottom'");
    target.viewBottom = (ViewGroup) finder.castView(view, R.id.bottom_layout, "field 'viewBottom'");
    view = finder.findRequiredView(source, R.id.group_progress, "field 'progressView'");
    target.progressView = (ProgressView) finder.castView(view, R.id.group_progress, "field 'progressView'");
  }

  /**
   * Sets every field bound above back to null, one for one, so any field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.titleTview = null;
    target.useRangeTview = null;
    target.totalTimeTview = null;
    target.bindEndTimeTview = null;
    target.usualDateTview = null;
    target.customFlagTview = null;
    target.buyNumberView = null;
    target.customerLessImgView = null;
    target.customerEdtView = null;
    target.customerAddImgView = null;
    target.protoclFlagCheck = null;
    target.protoclFlagTview = null;
    target.totalCostTview = null;
    target.expandImgBtn = null;
    target.doPayBtn = null;
    target.viewBottom = null;
    target.progressView = null;
  }
}
