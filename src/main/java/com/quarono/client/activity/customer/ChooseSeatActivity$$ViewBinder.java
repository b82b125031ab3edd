/*
 * Binds the seat-selection screen's layout views to the activity's fields and later clears them.
 * bind finds each view by id in the source, casts it to the field's type and assigns it. It also
 * sends the submit button's clicks to the activity's onClick(). unbind sets the same nine fields
 * back to null, so the activity no longer holds the views.
 */
package com.quarono.client.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

@SuppressWarnings("unchecked")
public class ChooseSeatActivity$$ViewBinder<T extends com.quarono.client.activity.customer.ChooseSeatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is missing from the
        // source, so every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.set_top_layout, "field 'setTopLayout'");
        target.setTopLayout = finder.castView(view, R.id.set_top_layout, "field 'setTopLayout'");
        view = finder.findRequiredView(source, R.id.seat_stage_tview, "field 'seatStageTview'");
        target.seatStageTview = finder.castView(view, R.id.seat_stage_tview, "field 'seatStageTview'");
        view = finder.findRequiredView(source, R.id.seat_person_number_tview, "field 'customerNumTview'");
        target.customerNumTview = finder.castView(view, R.id.seat_person_number_tview, "field 'customerNumTview'");
        view = finder.findRequiredView(source, R.id.seat_gridview, "field 'seatGridview'");
        target.seatGridview = finder.castView(view, R.id.seat_gridview, "field 'seatGridview'");
        view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.viewstub_btn_layout, "field 'viewstubBtnLayout'");
        target.viewstubBtnLayout = finder.castView(view, R.id.viewstub_btn_layout, "field 'viewstubBtnLayout'");
        view = finder.findRequiredView(source, R.id.bottom_btn_layout, "field 'bottomBtnLayout'");
        target.bottomBtnLayout = finder.castView(view, R.id.bottom_btn_layout, "field 'bottomBtnLayout'");
        view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
        target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
        view = finder.findRequiredView(source, R.id.seat_gold_ingot_imgeview, "field 'seatGoldIngotImageView'");
        target.seatGoldIngotImageView = finder.castView(view, R.id.seat_gold_ingot_imgeview, "field 'seatGoldIngotImageView'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listener set in bind stays attached to the
        // button view itself.
        target.setTopLayout = null;
        target.seatStageTview = null;
        target.customerNumTview = null;
        target.seatGridview = null;
        target.submitBtn = null;
        target.viewstubBtnLayout = null;
        target.bottomBtnLayout = null;
        target.progressLayout = null;
        target.seatGoldIngotImageView = null;
    }
}
