/*
 * Binds the three views of ExamineAssistantActivity: it looks up each one by id in the source,
 * casts it to the field's type and stores it in the target, then nulls them all on unbind.
 */
package com.quarono.client.ui.travel;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ExamineAssistantActivity$$ViewBinder<T extends ExamineAssistantActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, and the quoted field name labels the error raised if the id is missing
   * or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.assistant_listview, "field 'assistantListview'");
    target.assistantListview = (ListView) finder.castView(view, R.id.assistant_listview, "field 'assistantListview'");
    view = (View) finder.findRequiredView(source, R.id.line_progress_layout, "field 'lineProgressLayout'");
    target.lineProgressLayout = (ProgressView) finder.castView(view, R.id.line_progress_layout, "field 'lineProgressLayout'");
    view = (View) finder.findRequiredView(source, R.id.ptrRefresh, "field 'ptrRefresh'");
    target.ptrRefresh = (PtrClassicFrameLayout) finder.castView(view, R.id.ptrRefresh, "field 'ptrRefresh'");
  }

  /**
   * Clearing the fields stops the target from holding on to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.assistantListview = null;
    target.lineProgressLayout = null;
    target.ptrRefresh = null;
  }
}
