/*
 * Copies the activity's six bound views out of an inflated layout into its fields, and later
 * clears them. bind looks each view up by resource id and casts it to the field's declared type,
 * except for the shadow view. unbind nulls the same six fields so the activity no longer holds its
 * view references.
 */
package com.quarono.client.activity.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

public class FunwayFilterActivity$$ViewBinder<T extends FunwayFilterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is absent, so a layout
        // missing any of these ids stops binding at that view.
        view = finder.findRequiredView(source, R.id.tab_category, "field 'tabCategory'");
        target.tabCategory = finder.castView(view, R.id.tab_category, "field 'tabCategory'");
        view = finder.findRequiredView(source, R.id.alpha_imgView, "field 'alphaImgView'");
        target.alphaImgView = finder.castView(view, R.id.alpha_imgView, "field 'alphaImgView'");
        view = finder.findRequiredView(source, R.id.filter_imgView, "field 'filterImgView'");
        target.filterImgView = finder.castView(view, R.id.filter_imgView, "field 'filterImgView'");
        view = finder.findRequiredView(source, R.id.viewpager_list, "field 'viewpagerList'");
        target.viewpagerList = finder.castView(view, R.id.viewpager_list, "field 'viewpagerList'");
        view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
        target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
        view = finder.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
        // shadowView is declared as a plain View, so it is assigned without a cast.
        target.shadowView = view;
    }

    @Override
    public void unbind(T target) {
        target.tabCategory = null;
        target.alphaImgView = null;
        target.filterImgView = null;
        target.viewpagerList = null;
        target.progressLayout = null;
        target.shadowView = null;
    }
}
