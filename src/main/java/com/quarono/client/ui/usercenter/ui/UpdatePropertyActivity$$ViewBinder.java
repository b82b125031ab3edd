/*
 * Connects UpdatePropertyActivity's annotated fields to its layout views. bind looks up each
 * required view by id in source, casts it and stores it on target. It also gives the clear icon a
 * click listener that calls clearEdt. unbind nulls the same four fields.
 */
package com.quarono.client.ui.usercenter.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class UpdatePropertyActivity$$ViewBinder<T extends com.quarono.client.ui.usercenter.ui.UpdatePropertyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_property, "field 'etProperty'");
    target.etProperty = (EditText) finder.castView(view, R.id.et_property, "field 'etProperty'");
    view = (View) finder.findRequiredView(source, R.id.tv_property_desc, "field 'tvPropertyDesc'");
    target.tvPropertyDesc = (TextView) finder.castView(view, R.id.tv_property_desc, "field 'tvPropertyDesc'");
    view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = (View) finder.findRequiredView(source, R.id.iv_clear_search, "field 'clearImgView' and method 'clearEdt'");
    target.clearImgView = (ImageView) finder.castView(view, R.id.iv_clear_search, "field 'clearImgView'");
    // The debouncing listener drops repeat taps arriving before the main thread has handled the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdt();
      }
    });
  }

  /**
   * Only the field references are cleared; the listener set in bind stays attached to the icon's
   * view.
   */
  @Override
  public void unbind(T target) {
    target.etProperty = null;
    target.tvPropertyDesc = null;
    target.tvSave = null;
    target.clearImgView = null;
  }
}
