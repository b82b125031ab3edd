/*
 * Binds the views of the bus ticket detail screen to the fields of a BusTicketDetailViewDelegate,
 * wires four of its click handlers, and clears those fields again on unbind. bind runs the base
 * binder first. It then looks up each id in the source through the finder, casts the view to the
 * field's type and stores it on the target. For the second-confirm price, pre-sale old price,
 * departure time and evaluation views it also installs a debouncing click listener that calls the
 * matching method on the target. unbind calls the base unbind and then nulls each field that bind
 * set.
 */
package com.quarono.client.view;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.R;
import com.quarono.client.widget.CustomRatingBar;
import com.quarono.client.widget.ProgressWebView;

/**
 * The fields are written directly, so this class must share the delegate's package: tvtestFlag and
 * tvtestFlag2 are package-visible and the price groups are protected.
 */
public class BusTicketDetailViewDelegate$$ViewBinder<T extends BusTicketDetailViewDelegate>
        extends BaseFadingViewDelegate$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs before any lookup here, so whatever it sets on the target is in
        // place first, and an exception there stops binding before these fields are touched.
        super.bind(finder, target, source);

        // One local is reused for every lookup, and each listener below is attached to the view
        // found just before it, so a lookup must stay directly above its listener.
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from the source,
        // so every id below must exist in the inflated layout; castView likewise throws with that
        // description when the view is not of the field's type.
        view = finder.findRequiredView(source, R.id.lv_pi_lv, "field 'lvPiLv'");
        target.lvPiLv = (LinearListView) finder.castView(view, R.id.lv_pi_lv, "field 'lvPiLv'");
        view = finder.findRequiredView(source, R.id.tv_bto_start_time, "field 'tvBtoStartTime'");
        target.tvBtoStartTime = (TextView) finder.castView(view, R.id.tv_bto_start_time, "field 'tvBtoStartTime'");
        view = finder.findRequiredView(source, R.id.iv_bus_time_arrow, "field 'busTimeArrow'");
        target.busTimeArrow = (ImageView) finder.castView(view, R.id.iv_bus_time_arrow, "field 'busTimeArrow'");
        view = finder.findRequiredView(source, R.id.tv_bto_tv5, "field 'tvBtoTv5'");
        target.tvBtoTv5 = (TextView) finder.castView(view, R.id.tv_bto_tv5, "field 'tvBtoTv5'");
        // The two test views are bound like any other field; the delegate renders tag text through
        // them into bitmaps for the title.
        view = finder.findRequiredView(source, R.id.test_tView, "field 'tvtestFlag'");
        target.tvtestFlag = (TextView) finder.castView(view, R.id.test_tView, "field 'tvtestFlag'");
        view = finder.findRequiredView(source, R.id.test2_tView, "field 'tvtestFlag2'");
        target.tvtestFlag2 = (TextView) finder.castView(view, R.id.test2_tView, "field 'tvtestFlag2'");
        view = finder.findRequiredView(source, R.id.tv_btt_title, "field 'tvBttTitle'");
        target.tvBttTitle = (TextView) finder.castView(view, R.id.tv_btt_title, "field 'tvBttTitle'");
        view = finder.findRequiredView(source, R.id.tv_btt_price, "field 'tvBttPrice'");
        target.tvBttPrice = (TextView) finder.castView(view, R.id.tv_btt_price, "field 'tvBttPrice'");
        view = finder.findRequiredView(source, R.id.tv_btt_old_price, "field 'tvBttOldPrice'");
        target.tvBttOldPrice = (TextView) finder.castView(view, R.id.tv_btt_old_price, "field 'tvBttOldPrice'");
        view = finder.findRequiredView(source, R.id.layout_extra_flag, "field 'layoutExtraFlag'");
        target.layoutExtraFlag = (LinearLayout) finder.castView(view, R.id.layout_extra_flag, "field 'layoutExtraFlag'");
        view = finder.findRequiredView(source, R.id.tv_flag_special, "field 'flagSpecialTview'");
        target.flagSpecialTview = (TextView) finder.castView(view, R.id.tv_flag_special, "field 'flagSpecialTview'");
        view = finder.findRequiredView(source, R.id.tv_flag_app, "field 'flagAppTview'");
        target.flagAppTview = (TextView) finder.castView(view, R.id.tv_flag_app, "field 'flagAppTview'");
        view = finder.findRequiredView(source, R.id.sets_layout, "field 'setsLayout'");
        target.setsLayout = (LinearLayout) finder.castView(view, R.id.sets_layout, "field 'setsLayout'");
        // The description names both the field and the method because this one view backs the
        // tvSecondSure field and the priceSecondSure click handler.
        view = finder.findRequiredView(source, R.id.tv_second_sure, "field 'tvSecondSure' and method 'priceSecondSure'");
        target.tvSecondSure = (TextView) finder.castView(view, R.id.tv_second_sure, "field 'tvSecondSure'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so rapid taps call priceSecondSure once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.priceSecondSure();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_btt_highlight, "field 'tvHighlight'");
        target.tvHighlight = (TextView) finder.castView(view, R.id.tv_btt_highlight, "field 'tvHighlight'");
        view = finder.findRequiredView(source, R.id.ly_btt_layout, "field 'bttLayout'");
        target.bttLayout = (LinearLayout) finder.castView(view, R.id.ly_btt_layout, "field 'bttLayout'");
        view = finder.findRequiredView(source, R.id.tv_btt_tv1, "field 'tvBttTv1'");
        target.tvBttTv1 = (TextView) finder.castView(view, R.id.tv_btt_tv1, "field 'tvBttTv1'");
        view = finder.findRequiredView(source, R.id.tv_btt_tv2, "field 'tvBttTv2'");
        target.tvBttTv2 = (TextView) finder.castView(view, R.id.tv_btt_tv2, "field 'tvBttTv2'");
        view = finder.findRequiredView(source, R.id.tv_btt_tv3, "field 'tvBttTv3'");
        target.tvBttTv3 = (TextView) finder.castView(view, R.id.tv_btt_tv3, "field 'tvBttTv3'");
        view = finder.findRequiredView(source, R.id.rating_of_customer_evaluation, "field 'ratingOfCustomerEvaluation'");
        target.ratingOfCustomerEvaluation = (CustomRatingBar) finder.castView(view, R.id.rating_of_customer_evaluation, "field 'ratingOfCustomerEvaluation'");
        view = finder.findRequiredView(source, R.id.tab_extra_info, "field 'tabExtraInfo'");
        target.tabExtraInfo = (TabLayout) finder.castView(view, R.id.tab_extra_info, "field 'tabExtraInfo'");
        // layoutExplanation is declared as a plain View, so the found view is stored without
        // castView.
        view = finder.findRequiredView(source, R.id.layout_travel_explanation, "field 'layoutExplanation'");
        target.layoutExplanation = view;
        view = finder.findRequiredView(source, R.id.mel_bt_mel, "field 'melBtMel'");
        target.melBtMel = (LinearListView) finder.castView(view, R.id.mel_bt_mel, "field 'melBtMel'");
        view = finder.findRequiredView(source, R.id.web_book_tips, "field 'webBookTips'");
        target.webBookTips = (ProgressWebView) finder.castView(view, R.id.web_book_tips, "field 'webBookTips'");
        view = finder.findRequiredView(source, R.id.group_extra_container, "field 'groupExtra'");
        target.groupExtra = (FrameLayout) finder.castView(view, R.id.group_extra_container, "field 'groupExtra'");
        view = finder.findRequiredView(source, R.id.groupPreSalePrice, "field 'groupPreSalePrice'");
        target.groupPreSalePrice = (ViewGroup) finder.castView(view, R.id.groupPreSalePrice, "field 'groupPreSalePrice'");
        view = finder.findRequiredView(source, R.id.groupNormalPrice, "field 'groupNormalPrice'");
        target.groupNormalPrice = (ViewGroup) finder.castView(view, R.id.groupNormalPrice, "field 'groupNormalPrice'");
        view = finder.findRequiredView(source, R.id.tv_pre_sale_price, "field 'tvPreSalePrice'");
        target.tvPreSalePrice = (TextView) finder.castView(view, R.id.tv_pre_sale_price, "field 'tvPreSalePrice'");
        view = finder.findRequiredView(source, R.id.tv_pre_sale_old_price, "field 'tvPreSaleOldPrice' and method 'showPriceDialog'");
        target.tvPreSaleOldPrice = (TextView) finder.castView(view, R.id.tv_pre_sale_old_price, "field 'tvPreSaleOldPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPriceDialog();
            }
        });
        view = finder.findRequiredView(source, R.id.groupTagExtras, "field 'groupTagExtras'");
        target.groupTagExtras = (ViewGroup) finder.castView(view, R.id.groupTagExtras, "field 'groupTagExtras'");
        // Bound as a ViewStub, so the view under this id must still be a stub when bind runs, or
        // castView throws.
        view = finder.findRequiredView(source, R.id.sell_progress_stub, "field 'sellViewStub'");
        target.sellViewStub = (ViewStub) finder.castView(view, R.id.sell_progress_stub, "field 'sellViewStub'");
        // These two views get only a click listener and no field, which is why unbind has nothing
        // to clear for them.
        view = finder.findRequiredView(source, R.id.rl_bto_time, "method 'selectStartTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectStartTime();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_bto_comment, "method 'viewEvaluations'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewEvaluations();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Base fields are released first, then this class's own fields.
        super.unbind(target);

        // Each field set in bind is nulled here so the target keeps no reference to the views
        // after unbinding.
        target.lvPiLv = null;
        target.tvBtoStartTime = null;
        target.busTimeArrow = null;
        target.tvBtoTv5 = null;
        target.tvtestFlag = null;
        target.tvtestFlag2 = null;
        target.tvBttTitle = null;
        target.tvBttPrice = null;
        target.tvBttOldPrice = null;
        target.layoutExtraFlag = null;
        target.flagSpecialTview = null;
        target.flagAppTview = null;
        target.setsLayout = null;
        target.tvSecondSure = null;
        target.tvHighlight = null;
        target.bttLayout = null;
        target.tvBttTv1 = null;
        target.tvBttTv2 = null;
        target.tvBttTv3 = null;
        target.ratingOfCustomerEvaluation = null;
        target.tabExtraInfo = null;
        target.layoutExplanation = null;
        target.melBtMel = null;
        target.webBookTips = null;
        target.groupExtra = null;
        target.groupPreSalePrice = null;
        target.groupNormalPrice = null;
        target.tvPreSalePrice = null;
        target.tvPreSaleOldPrice = null;
        target.groupTagExtras = null;
        target.sellViewStub = null;
    }
}
