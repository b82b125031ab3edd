/*
 * Wires SearchAssistantActivity's annotated view fields and its skip click handler to the views
 * found in the given source, and clears those fields again in unbind. bind looks up each view by
 * id, casts it to the field's type and assigns it. The quoted strings only label the field or
 * method in the exception thrown when a required view is absent.
 */
package com.quarono.client.activity.customer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

public class SearchAssistantActivity$$ViewBinder<T extends SearchAssistantActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_ass_search, "field 'etAssSearch'");
    target.etAssSearch = (EditText) finder.castView(view, R.id.et_ass_search, "field 'etAssSearch'");
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lvSearchResult'");
    target.lvSearchResult = (LinearListView) finder.castView(view, R.id.lv_search_result, "field 'lvSearchResult'");
    view = finder.findRequiredView(source, R.id.group_progress, "field 'groupProgress'");
    target.groupProgress = (ProgressView) finder.castView(view, R.id.group_progress, "field 'groupProgress'");
    view = finder.findRequiredView(source, R.id.group_skip, "field 'groupSkip'");
    target.groupSkip = (ViewGroup) finder.castView(view, R.id.group_skip, "field 'groupSkip'");
    view = finder.findRequiredView(source, R.id.tv_skip_select, "method 'skipSelect'");
    // ButterKnife's debouncing listener drops a click that comes before the previous click has
    // been reset, so a quick double tap runs skipSelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.skipSelect();
      }
    });
  }

  /**
   * Drops the four view references so the activity no longer holds those views after unbinding.
   */
  @Override public void unbind(T target) {
    target.etAssSearch = null;
    target.lvSearchResult = null;
    target.groupProgress = null;
    target.groupSkip = null;
  }
}
