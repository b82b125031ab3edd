/*
 * Binds the timetable fragment's expandable list field to its view by id when bind runs, failing
 * if that view is absent. unbind later clears the field so the fragment stops holding the view.
 */
package com.quarono.client.ui.production;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;
import com.quarono.client.view.MyExpendListView;

public class DepartureTimetableFragment$$ViewBinder<T extends DepartureTimetableFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_bust_time_node_list, "field 'lvBustTimeNodeList'");
    target.lvBustTimeNodeList = finder.castView(view, R.id.lv_bust_time_node_list, "field 'lvBustTimeNodeList'");
  }

  @Override public void unbind(T target) {
    target.lvBustTimeNodeList = null;
  }
}
