/*
 * Binds the two views SuggestionActivity uses. bind looks each id up in source as a required view,
 * casts it and stores it on the target. unbind clears both fields so the activity stops holding
 * the views.
 */
package com.quarono.client.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class SuggestionActivity$$ViewBinder<T extends com.quarono.client.ui.SuggestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails the bind when the id is missing, and the quoted text names the field
    // in ButterKnife's error.
    view = finder.findRequiredView(source, R.id.et_suggestion_content, "field 'etSuggestionContent'");
    target.etSuggestionContent = finder.castView(view, R.id.et_suggestion_content, "field 'etSuggestionContent'");
    view = finder.findRequiredView(source, R.id.tv_suggestion_number, "field 'tvSuggestionNumber'");
    target.tvSuggestionNumber = finder.castView(view, R.id.tv_suggestion_number, "field 'tvSuggestionNumber'");
  }

  @Override public void unbind(T target) {
    target.etSuggestionContent = null;
    target.tvSuggestionNumber = null;
  }
}
