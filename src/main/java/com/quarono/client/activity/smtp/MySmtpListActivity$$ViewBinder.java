/*
 * Connects MySmtpListActivity's six view fields to its layout and routes clicks on five views. The
 * promote layout and the two top buttons share onClick, while btnBuy and btnBind go to buyCard and
 * bindCard. Those last two buttons are looked up only to attach listeners and have no field, so
 * unbind nulls just the six fields.
 */
package com.quarono.client.activity.smtp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.widget.LoadMoreListView;

public class MySmtpListActivity$$ViewBinder<T extends MySmtpListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing, so the layout must contain all eight ids looked
    // up here, even the two that are bound only for clicks.
    view = finder.findRequiredView(source, R.id.top_promote_layout, "field 'topPromoteLayout' and method 'onClick'");
    target.topPromoteLayout = finder.castView(view, R.id.top_promote_layout, "field 'topPromoteLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_smtp_list, "field 'lvSmtpList'");
    target.lvSmtpList = finder.castView(view, R.id.lv_smtp_list, "field 'lvSmtpList'");
    view = finder.findRequiredView(source, R.id.btn_bind_go, "field 'btnBindGo' and method 'onClick'");
    target.btnBindGo = finder.castView(view, R.id.btn_bind_go, "field 'btnBindGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go_charge, "field 'btnGoCharge' and method 'onClick'");
    target.btnGoCharge = finder.castView(view, R.id.btn_go_charge, "field 'btnGoCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view is cast to the library's ProgressView, which the activity uses to switch between
    // loading, error and content states.
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.groupEmpty, "field 'groupEmpty'");
    target.groupEmpty = finder.castView(view, R.id.groupEmpty, "field 'groupEmpty'");
    view = finder.findRequiredView(source, R.id.btnBuy, "method 'buyCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyCard();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBind, "method 'bindCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCard();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topPromoteLayout = null;
    target.lvSmtpList = null;
    target.btnBindGo = null;
    target.btnGoCharge = null;
    target.progressLayout = null;
    target.groupEmpty = null;
  }
}
