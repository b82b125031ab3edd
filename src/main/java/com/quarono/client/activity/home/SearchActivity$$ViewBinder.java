/*
 * Wires a SearchActivity's view fields to views found by id in the given source, and clears them
 * again. bind looks up each required view through the Finder, casts it into the matching field of
 * the target, and attaches a click listener to the line group that calls viewLineDetail. unbind
 * sets the same nine fields to null, so the activity must not use those views after unbinding.
 */
package com.quarono.client.activity.home;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.R;
import com.quarono.client.widget.scroll.ObservableScrollView;

/**
 * The type bound T lets bind and unbind write SearchActivity's package-private view fields
 * directly.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception that includes this description when the id is
        // missing from the layout, so every one of these views must exist.
        view = finder.findRequiredView(source, R.id.groupSearchScroll, "field 'searchScroll'");
        target.searchScroll = finder.castView(view, R.id.groupSearchScroll, "field 'searchScroll'");        view = finder.findRequiredView(source, R.id.ivLineImage, "field 'ivLineImage'");
        target.ivLineImage = finder.castView(view, R.id.ivLineImage, "field 'ivLineImage'");        view = finder.findRequiredView(source, R.id.tvLineName, "field 'tvLineName'");
        target.tvLineName = finder.castView(view, R.id.tvLineName, "field 'tvLineName'");        view = finder.findRequiredView(source, R.id.tvLineDesc, "field 'tvLineDesc'");
        target.tvLineDesc = finder.castView(view, R.id.tvLineDesc, "field 'tvLineDesc'");        view = finder.findRequiredView(source, R.id.tvViewLine, "field 'tvViewLine'");
        target.tvViewLine = finder.castView(view, R.id.tvViewLine, "field 'tvViewLine'");
        // groupLine is looked up once and serves both the field and the click handler, so the
        // description names both.
        view = finder.findRequiredView(source, R.id.groupLine, "field 'groupLine' and method 'viewLineDetail'");
        target.groupLine = finder.castView(view, R.id.groupLine, "field 'groupLine'");
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so viewLineDetail is not launched twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewLineDetail();
            }
        });        view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = finder.castView(view, R.id.tab, "field 'tab'");        view = finder.findRequiredView(source, R.id.listBus, "field 'listBus'");
        target.listBus = finder.castView(view, R.id.listBus, "field 'listBus'");        view = finder.findRequiredView(source, R.id.listProduct, "field 'listProduct'");
        target.listProduct = finder.castView(view, R.id.listProduct, "field 'listProduct'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be released with the activity; any later access
        // through these fields throws NullPointerException.
        target.searchScroll = null;
        target.ivLineImage = null;
        target.tvLineName = null;
        target.tvLineDesc = null;
        target.tvViewLine = null;
        target.groupLine = null;
        target.tab = null;
        target.listBus = null;
        target.listProduct = null;
    }
}
