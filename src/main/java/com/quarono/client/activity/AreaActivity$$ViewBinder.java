/*
 * Binds the province list and progress layout into AreaActivity fields for ButterKnife. Each view
 * is required, and a missing id raises an error naming the field. unbind nulls both so the
 * activity stops holding the views.
 */
package com.quarono.client.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

public class AreaActivity$$ViewBinder<T extends AreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.province_listview, "field 'provinceListview'");
    // castView converts the found view to the field's declared type, ListView here and
    // ProgressView below.
    target.provinceListview = finder.castView(view, R.id.province_listview, "field 'provinceListview'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
  }

  @Override
  public void unbind(T target) {
    target.provinceListview = null;
    target.progressLayout = null;
  }
}
