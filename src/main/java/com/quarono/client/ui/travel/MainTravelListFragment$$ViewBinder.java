/*
 * Binds the title text, the right title icon and its container, and the root progress view of
 * MainTravelListFragment. Each is looked up by id in the source, cast to its field type and stored
 * in the target; unbind sets all four fields back to null. Each lookup is required, and the quoted
 * field name labels the error raised if the view is missing or has the wrong type.
 */
package com.quarono.client.ui.travel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

public class MainTravelListFragment$$ViewBinder<T extends MainTravelListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = (TextView) finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
    view = (View) finder.findRequiredView(source, R.id.iv_title_right1, "field 'ivTitleRight1'");
    target.ivTitleRight1 = (ImageView) finder.castView(view, R.id.iv_title_right1, "field 'ivTitleRight1'");
    view = (View) finder.findRequiredView(source, R.id.group_title_right1, "field 'groupTitleRight1'");
    target.groupTitleRight1 = (LinearLayout) finder.castView(view, R.id.group_title_right1, "field 'groupTitleRight1'");
    view = (View) finder.findRequiredView(source, R.id.layout_root_progress, "field 'layoutProgress'");
    target.layoutProgress = (ProgressView) finder.castView(view, R.id.layout_root_progress, "field 'layoutProgress'");
  }

  @Override public void unbind(T target) {
    target.tvTitleLeft = null;
    target.ivTitleRight1 = null;
    target.groupTitleRight1 = null;
    target.layoutProgress = null;
  }
}
