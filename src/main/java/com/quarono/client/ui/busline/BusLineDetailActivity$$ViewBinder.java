/*
 * Generated-style view binder for the bus line detail screen: it first lets the base-class binder
 * bind its views, then looks up each of the screen's widgets by resource id and stores it in the
 * matching field of the target activity. On unbind it first runs the base-class unbind, then
 * clears the same eight fields.
 */
package com.quarono.client.ui.busline;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;
import com.quarono.client.base.BaseFadingTitleActivity$$ViewBinder;

public class BusLineDetailActivity$$ViewBinder<T extends BusLineDetailActivity> extends BaseFadingTitleActivity$$ViewBinder<T> {
    /**
     * Each view is required, so a layout without one of these ids makes the finder fail, and the
     * quoted field name identifies which binding failed; the cast is to the declared type of the
     * target field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_hbtl_title, "field 'tvHbtlTitle'");
        target.tvHbtlTitle = finder.castView(view, R.id.tv_hbtl_title, "field 'tvHbtlTitle'");
        view = finder.findRequiredView(source, R.id.tv_hbtl_describ, "field 'tvHbtlDescrib'");
        target.tvHbtlDescrib = finder.castView(view, R.id.tv_hbtl_describ, "field 'tvHbtlDescrib'");
        view = finder.findRequiredView(source, R.id.lv_hbtl_lv, "field 'lvHbtlLv'");
        target.lvHbtlLv = finder.castView(view, R.id.lv_hbtl_lv, "field 'lvHbtlLv'");
        view = finder.findRequiredView(source, R.id.tv_hbtl_more, "field 'tvHbtlMore'");
        target.tvHbtlMore = finder.castView(view, R.id.tv_hbtl_more, "field 'tvHbtlMore'");
        view = finder.findRequiredView(source, R.id.ly_hbtl_layout, "field 'lyHbtlLayout'");
        target.lyHbtlLayout = finder.castView(view, R.id.ly_hbtl_layout, "field 'lyHbtlLayout'");
        view = finder.findRequiredView(source, R.id.lv_abtl_lv1, "field 'lvAbtlLv1'");
        target.lvAbtlLv1 = finder.castView(view, R.id.lv_abtl_lv1, "field 'lvAbtlLv1'");
        view = finder.findRequiredView(source, R.id.lv_abtl_lv2, "field 'lvAbtlLv2'");
        target.lvAbtlLv2 = finder.castView(view, R.id.lv_abtl_lv2, "field 'lvAbtlLv2'");
        view = finder.findRequiredView(source, R.id.ly_hbtl_more, "field 'layout_more'");
        target.layout_more = finder.castView(view, R.id.ly_hbtl_more, "field 'layout_more'");
    }

    /**
     * The view fields are nulled after the base unbind so the activity keeps no references to the
     * released views.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        target.tvHbtlTitle = null;
        target.tvHbtlDescrib = null;
        target.lvHbtlLv = null;
        target.tvHbtlMore = null;
        target.lyHbtlLayout = null;
        target.lvAbtlLv1 = null;
        target.lvAbtlLv2 = null;
        target.layout_more = null;
    }
}
