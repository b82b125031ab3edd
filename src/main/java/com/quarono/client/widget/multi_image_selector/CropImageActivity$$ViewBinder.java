/*
 * Connects CropImageActivity's views to its fields and clicks. bind finds the crop view and both
 * text buttons in the source by id, casts each into the target's field, and sends clicks on both
 * buttons to the target's single onClick through debouncing listeners. unbind clears the three
 * fields so the activity drops its view references.
 */
package com.quarono.client.widget.multi_image_selector;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;
import com.quarono.client.widget.multi_image_selector.crop.ClipSquareImageView;

public class CropImageActivity$$ViewBinder<T extends CropImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.clipSquareIV, "field 'clipSquareIV'");
    target.clipSquareIV = finder.castView(view, R.id.clipSquareIV, "field 'clipSquareIV'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // Cancel and confirm share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.clipSquareIV = null;
    target.tvCancel = null;
    target.tvSure = null;
  }
}
