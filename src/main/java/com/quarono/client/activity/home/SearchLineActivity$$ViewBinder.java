/*
 * Binds the line search screen's result list view into the activity field on bind and clears it on
 * unbind; bind fails if the layout lacks the view.
 */
package com.quarono.client.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class SearchLineActivity$$ViewBinder<T extends SearchLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result_listview, "field 'resultListview'");
    target.resultListview = finder.castView(view, R.id.result_listview, "field 'resultListview'");
  }

  @Override public void unbind(T target) {
    target.resultListview = null;
  }
}
