/*
 * Connects BusLineNodeItemView's three images, two labels and text group to views found by id, and
 * nulls them on unbind. Every lookup is required, so a layout lacking any of these ids fails at
 * bind time and names the missing field.
 */
package com.quarono.client.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class BusLineNodeItemView$$ViewBinder<T extends BusLineNodeItemView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout ids use underscores, for example left_imgView for the field leftImgView, and the
    // message strings always quote the field name.
    view = finder.findRequiredView(source, R.id.left_imgView, "field 'leftImgView'");
    target.leftImgView = finder.castView(view, R.id.left_imgView, "field 'leftImgView'");
    view = finder.findRequiredView(source, R.id.middle_imgView, "field 'middleImgView'");
    target.middleImgView = finder.castView(view, R.id.middle_imgView, "field 'middleImgView'");
    view = finder.findRequiredView(source, R.id.right_imgView, "field 'rightImgView'");
    target.rightImgView = finder.castView(view, R.id.right_imgView, "field 'rightImgView'");
    view = finder.findRequiredView(source, R.id.node_name_tView, "field 'nodeNameTView'");
    target.nodeNameTView = finder.castView(view, R.id.node_name_tView, "field 'nodeNameTView'");
    view = finder.findRequiredView(source, R.id.node_time_tView, "field 'nodeTimeTView'");
    target.nodeTimeTView = finder.castView(view, R.id.node_time_tView, "field 'nodeTimeTView'");
    view = finder.findRequiredView(source, R.id.groupText, "field 'groupText'");
    target.groupText = finder.castView(view, R.id.groupText, "field 'groupText'");
  }

  @Override
  public void unbind(T target) {
    // No listeners are attached here, so unbind only has these six fields to clear.
    target.leftImgView = null;
    target.middleImgView = null;
    target.rightImgView = null;
    target.nodeNameTView = null;
    target.nodeTimeTView = null;
    target.groupText = null;
  }
}
