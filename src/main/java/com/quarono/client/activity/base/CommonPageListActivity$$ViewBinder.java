/*
 * Gives CommonPageListActivity its four list-screen views through ButterKnife. bind looks up each
 * view by id in the given source, casts it to the field's type and stores it on the public field.
 * unbind sets the same four fields back to null so the activity stops holding the views.
 */
package com.quarono.client.activity.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommonPageListActivity$$ViewBinder<T extends CommonPageListActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is missing from the
        // layout, so all four fields are non-null after bind. The quoted text names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.loadMoreListView, "field 'loadMoreListView'");
        target.loadMoreListView = finder.castView(view, R.id.loadMoreListView, "field 'loadMoreListView'");
        view = finder.findRequiredView(source, R.id.ptr_Refresh, "field 'groupRefresh'");
        target.groupRefresh = finder.castView(view, R.id.ptr_Refresh, "field 'groupRefresh'");
        view = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
        target.progressView = finder.castView(view, R.id.progressView, "field 'progressView'");
        view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    }

    @Override
    public void unbind(T target) {
        target.loadMoreListView = null;
        target.groupRefresh = null;
        target.progressView = null;
        target.contentLayout = null;
    }
}
