/*
 * Connects PreviewImageActivity's eight views to its fields by id and hooks up three click
 * handlers: the back arrow calls back, the delete/select icon calls handleImage, and the whole
 * bottom frame calls complete. Every click goes through a debouncing listener. unbind nulls all
 * eight fields so the activity stops holding views after teardown. A layout that lacks any of
 * these ids makes findRequiredView fail during bind.
 */
package com.quarono.client.widget.multi_image_selector;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.viewpager.HackyViewPager;
import com.quarono.client.R;

public class PreviewImageActivity$$ViewBinder<T extends PreviewImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_image_num, "field 'tvImageNum'");
    target.tvImageNum = finder.castView(view, R.id.tv_image_num, "field 'tvImageNum'");
    // ivDelete serves as both the delete button and the selection toggle; handleImage decides
    // which by the activity's action.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'handleImage'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleImage();
      }
    });
    view = finder.findRequiredView(source, R.id.group_title, "field 'groupTitle'");
    target.groupTitle = finder.castView(view, R.id.group_title, "field 'groupTitle'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_select_image_num, "field 'tvSelectImageNum'");
    target.tvSelectImageNum = finder.castView(view, R.id.tv_select_image_num, "field 'tvSelectImageNum'");
    // tvComplete only gets a field here, with no listener; completion is bound to
    // groupPreviewBottom, the frame around it.
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    view = finder.findRequiredView(source, R.id.group_preview_bottom, "field 'groupPreviewBottom' and method 'complete'");
    target.groupPreviewBottom = finder.castView(view, R.id.group_preview_bottom, "field 'groupPreviewBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvImageNum = null;
    target.ivDelete = null;
    target.groupTitle = null;
    target.viewPager = null;
    target.tvSelectImageNum = null;
    target.tvComplete = null;
    target.groupPreviewBottom = null;
  }
}
