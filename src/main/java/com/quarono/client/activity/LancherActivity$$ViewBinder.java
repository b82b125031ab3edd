/*
 * Binds the twelve views of LancherActivity's launch layout to its fields and sends clicks on
 * three of them to the activity's onClick. Each view is found by id in source, cast to the field's
 * type and stored. The skip text, the ad click area and the ad frame also get a debouncing
 * listener. unbind clears the same twelve fields.
 */
package com.quarono.client.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class LancherActivity$$ViewBinder<T extends LancherActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final so that the anonymous listeners can call back into it. Every lookup is
     * required, so a single missing id makes the whole bind fail.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ad_image, "field 'adImage'");
        target.adImage = finder.castView(view, R.id.ad_image, "field 'adImage'");
        view = finder.findRequiredView(source, R.id.jump_tView, "field 'jumpTView' and method 'onClick'");
        target.jumpTView = finder.castView(view, R.id.jump_tView, "field 'jumpTView'");
        // DebouncingOnClickListener ignores a click that comes right after another. A fast double
        // tap therefore calls onClick once and cannot start navigation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ad_name, "field 'adName'");
        target.adName = finder.castView(view, R.id.ad_name, "field 'adName'");
        view = finder.findRequiredView(source, R.id.ad_arrow, "field 'adArrow'");
        target.adArrow = finder.castView(view, R.id.ad_arrow, "field 'adArrow'");
        view = finder.findRequiredView(source, R.id.ad_click_layout, "field 'adClickLayout' and method 'onClick'");
        target.adClickLayout = finder.castView(view, R.id.ad_click_layout, "field 'adClickLayout'");
        // Clicks on the ad link area go to the same onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_launcher, "field 'imgLauncher'");
        target.imgLauncher = finder.castView(view, R.id.img_launcher, "field 'imgLauncher'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.img_launcher1, "field 'imgLauncher1'");
        target.imgLauncher1 = finder.castView(view, R.id.img_launcher1, "field 'imgLauncher1'");
        view = finder.findRequiredView(source, R.id.img_launcher2, "field 'imgLauncher2'");
        target.imgLauncher2 = finder.castView(view, R.id.img_launcher2, "field 'imgLauncher2'");
        view = finder.findRequiredView(source, R.id.launcher_layout, "field 'launcherLayout'");
        target.launcherLayout = finder.castView(view, R.id.launcher_layout, "field 'launcherLayout'");
        view = finder.findRequiredView(source, R.id.progress_launcher_layout, "field 'progressLauncherLayout'");
        target.progressLauncherLayout = finder.castView(view, R.id.progress_launcher_layout, "field 'progressLauncherLayout'");
        // The whole ad frame is clickable too, so tapping anywhere on the ad, and not only on its
        // link area, leads into onClick.
        view = finder.findRequiredView(source, R.id.layout_ad, "field 'adLayout' and method 'onClick'");
        target.adLayout = finder.castView(view, R.id.layout_ad, "field 'adLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the fields. The click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.adImage = null;
        target.jumpTView = null;
        target.adName = null;
        target.adArrow = null;
        target.adClickLayout = null;
        target.imgLauncher = null;
        target.progressBar = null;
        target.imgLauncher1 = null;
        target.imgLauncher2 = null;
        target.launcherLayout = null;
        target.progressLauncherLayout = null;
        target.adLayout = null;
    }
}
