/*
 * Copies five views of SearchBusResultActivity's layout into its Butter Knife fields: the
 * expandable result list and the parts of the empty-state block. unbind clears them again. bind
 * finds each id in the source, casts the view to the field's type and assigns it to the target.
 * unbind resets the same five fields to null.
 */
package com.quarono.client.activity.home;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class SearchBusResultActivity$$ViewBinder<T extends SearchBusResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required, so a layout lacking any of them makes bind fail with an error naming
    // the field.
    view = finder.findRequiredView(source, R.id.ex_list_search_result, "field 'exListSearchResult'");
    target.exListSearchResult = finder.castView(view, R.id.ex_list_search_result, "field 'exListSearchResult'");
    view = finder.findRequiredView(source, R.id.empty_ImageView, "field 'emptyImageView'");
    target.emptyImageView = finder.castView(view, R.id.empty_ImageView, "field 'emptyImageView'");
    view = finder.findRequiredView(source, R.id.empty_TitleTextView, "field 'emptyTitleTextView'");
    target.emptyTitleTextView = finder.castView(view, R.id.empty_TitleTextView, "field 'emptyTitleTextView'");
    view = finder.findRequiredView(source, R.id.empty_StateContentTextView, "field 'emptyStateContentTextView'");
    target.emptyStateContentTextView = finder.castView(view, R.id.empty_StateContentTextView, "field 'emptyStateContentTextView'");
    view = finder.findRequiredView(source, R.id.empty_root_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_root_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to these views.
    target.exListSearchResult = null;
    target.emptyImageView = null;
    target.emptyTitleTextView = null;
    target.emptyStateContentTextView = null;
    target.emptyLayout = null;
  }
}
