/*
 * Binds SearchResourceActivity's result list with Butter Knife: bind finds the view with id
 * result_listview in the source and stores it in the target's field, and unbind sets that field
 * back to null.
 */
package com.quarono.client.activity.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quarono.client.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class SearchResourceActivity$$ViewBinder<T extends SearchResourceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result_listview, "field 'resultListview'");
    target.resultListview = finder.castView(view, R.id.result_listview, "field 'resultListview'");
  }

  @Override public void unbind(T target) {
    target.resultListview = null;
  }
}
