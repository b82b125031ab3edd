/*
 * Binds the nine views of ErrorActivity's layout to its fields through ButterKnife's Finder, and
 * clears them again. bind looks up each view by resource id in the given source, casts it to the
 * field's declared type and stores it. unbind sets the same fields back to null, so the two
 * methods must always cover the same set of fields.
 */
package com.quarono.client.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class ErrorActivity$$ViewBinder<T extends ErrorActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails for any id that is not in source and uses the quoted description in
     * its message, so the layout must contain every id listed here. castView then adapts the found
     * view to the field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.errorStateImageView, "field 'errorStateImageView'");
        target.errorStateImageView = finder.castView(view, R.id.errorStateImageView, "field 'errorStateImageView'");
        view = finder.findRequiredView(source, R.id.errorStateTitleTextView, "field 'errorStateTitleTextView'");
        target.errorStateTitleTextView = finder.castView(view, R.id.errorStateTitleTextView, "field 'errorStateTitleTextView'");
        view = finder.findRequiredView(source, R.id.errorStateContentTextView, "field 'errorStateContentTextView'");
        target.errorStateContentTextView = finder.castView(view, R.id.errorStateContentTextView, "field 'errorStateContentTextView'");
        view = finder.findRequiredView(source, R.id.errorStateButton, "field 'errorStateButton'");
        target.errorStateButton = finder.castView(view, R.id.errorStateButton, "field 'errorStateButton'");
        view = finder.findRequiredView(source, R.id.errorStateLayout1, "field 'errorStateLayout1'");
        target.errorStateLayout1 = finder.castView(view, R.id.errorStateLayout1, "field 'errorStateLayout1'");
        view = finder.findRequiredView(source, R.id.tv_top_text, "field 'tvTopText'");
        target.tvTopText = finder.castView(view, R.id.tv_top_text, "field 'tvTopText'");
        view = finder.findRequiredView(source, R.id.errorStateImageView2, "field 'errorStateImageView2'");
        target.errorStateImageView2 = finder.castView(view, R.id.errorStateImageView2, "field 'errorStateImageView2'");
        view = finder.findRequiredView(source, R.id.errorStateLayout2, "field 'errorStateLayout2'");
        target.errorStateLayout2 = finder.castView(view, R.id.errorStateLayout2, "field 'errorStateLayout2'");
        view = finder.findRequiredView(source, R.id.errorViewRelativeLayout, "field 'errorViewRelativeLayout'");
        target.errorViewRelativeLayout = finder.castView(view, R.id.errorViewRelativeLayout, "field 'errorViewRelativeLayout'");
    }

    /**
     * Nulls every field that bind sets, so the activity keeps no view references after unbinding.
     * A field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.errorStateImageView = null;
        target.errorStateTitleTextView = null;
        target.errorStateContentTextView = null;
        target.errorStateButton = null;
        target.errorStateLayout1 = null;
        target.tvTopText = null;
        target.errorStateImageView2 = null;
        target.errorStateLayout2 = null;
        target.errorViewRelativeLayout = null;
    }
}
