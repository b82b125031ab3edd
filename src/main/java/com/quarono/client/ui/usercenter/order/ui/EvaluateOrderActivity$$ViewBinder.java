/*
 * Binds the five view fields of an EvaluateOrderActivity to views in its layout and clears them
 * again. bind asks the Finder for each id in the source, where the view is required, casts it to
 * the field's type and assigns it. unbind nulls the same five fields, so the activity stops
 * holding its views.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.R;
import com.quarono.client.widget.CustomRatingBar;

/**
 * Each field on the target must be visible to this class, because it is assigned directly and not
 * through setters.
 */
public class EvaluateOrderActivity$$ViewBinder<T extends EvaluateOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the text the Finder puts in its error when the id is missing or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.gv_evaluation_pictures, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gv_evaluation_pictures, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.et_evaluation, "field 'etEvaluation'");
    target.etEvaluation = finder.castView(view, R.id.et_evaluation, "field 'etEvaluation'");
    view = finder.findRequiredView(source, R.id.evaluate_rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.evaluate_rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.lv_assistants, "field 'lvAssistants'");
    target.lvAssistants = finder.castView(view, R.id.lv_assistants, "field 'lvAssistants'");
    view = finder.findRequiredView(source, R.id.group_assistants, "field 'groupAssistants'");
    target.groupAssistants = finder.castView(view, R.id.group_assistants, "field 'groupAssistants'");
  }

  @Override
  public void unbind(T target) {
    // After this the fields are null, so any code that runs after unbind and still touches the
    // views would throw.
    target.gridView = null;
    target.etEvaluation = null;
    target.ratingBar = null;
    target.lvAssistants = null;
    target.groupAssistants = null;
  }
}
