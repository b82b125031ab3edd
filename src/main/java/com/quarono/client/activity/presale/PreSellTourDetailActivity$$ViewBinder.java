/*
 * Binds the progress_sell view into the activity's sellProgress field and clears the field on
 * unbind.
 */
package com.quarono.client.activity.presale;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class PreSellTourDetailActivity$$ViewBinder<T extends PreSellTourDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this field description if the layout has no such view.
        view = finder.findRequiredView(source, R.id.progress_sell, "field 'sellProgress'");
        target.sellProgress = finder.castView(view, R.id.progress_sell, "field 'sellProgress'");
    }

    @Override public void unbind(T target) {
        target.sellProgress = null;
    }
}
