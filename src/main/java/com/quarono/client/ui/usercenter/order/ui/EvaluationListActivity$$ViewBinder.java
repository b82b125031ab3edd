/*
 * Binds the seven view fields of the evaluation list screen to their views in the layout and
 * clears them again. bind looks up each id with findRequiredView and then casts it to the field's
 * type with castView. unbind sets the same seven fields back to null, so the activity stops
 * holding view references once it is unbound.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.widget.CustomRatingBar;
import com.quarono.client.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class EvaluationListActivity$$ViewBinder<T extends EvaluationListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, and each result is stored in its field
        // before the next lookup runs.
        View view;
        // A required view whose id is missing from the layout makes ButterKnife throw. The quoted
        // text names the field in that error message.
        view = (View) finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = (TextView) finder.castView(view, R.id.tv_score, "field 'tvScore'");
        view = (View) finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
        target.ratingBar = (CustomRatingBar) finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
        view = (View) finder.findRequiredView(source, R.id.tv_evaluation_num, "field 'tvEvaluationNum'");
        target.tvEvaluationNum = (TextView) finder.castView(view, R.id.tv_evaluation_num, "field 'tvEvaluationNum'");
        view = (View) finder.findRequiredView(source, R.id.lv_evaluations, "field 'lvEvaluations'");
        target.lvEvaluations = (LoadMoreListView) finder.castView(view, R.id.lv_evaluations, "field 'lvEvaluations'");
        view = (View) finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
        target.layoutRefresh = (PtrClassicFrameLayout) finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
        view = (View) finder.findRequiredView(source, R.id.layout_progress, "field 'mProgress'");
        target.mProgress = (ProgressView) finder.castView(view, R.id.layout_progress, "field 'mProgress'");
        view = (View) finder.findRequiredView(source, R.id.layout_total_info, "field 'layoutTotalInfo'");
        target.layoutTotalInfo = (LinearLayout) finder.castView(view, R.id.layout_total_info, "field 'layoutTotalInfo'");
    }

    @Override
    public void unbind(T target) {
        // The fields are nulled in the same order they were bound, and no view is touched here.
        target.tvScore = null;
        target.ratingBar = null;
        target.tvEvaluationNum = null;
        target.lvEvaluations = null;
        target.layoutRefresh = null;
        target.mProgress = null;
        target.layoutTotalInfo = null;
    }
}
