/*
 * Attaches the order screen's views to the activity's fields and sends their clicks to the
 * activity's single onClick handler. bind looks up each view by id in the given source, casts it
 * to the field's type and stores it on the target. Four views get a click listener: the contact
 * picker label, the info icon, the agreement label and the submit button. unbind clears only the
 * stored fields, so the target stops referring to the views it held.
 */
package com.quarono.client.activity.smtp;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.R;

/**
 * Works for any subclass of the activity, because the fields it writes and the onClick it calls
 * are inherited members.
 */
public class SmtpOrderActivity$$ViewBinder<T extends SmtpOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each click listener captures the final target, not
        // this variable, so reusing it is harmless.
        View view;
        // findRequiredView fails with an error that includes the quoted description if the layout
        // lacks the id. A missing view therefore stops binding at once instead of leaving a null
        // field.
        view = finder.findRequiredView(source, R.id.title_tview, "field 'titleTview'");
        target.titleTview = finder.castView(view, R.id.title_tview, "field 'titleTview'");
        view = finder.findRequiredView(source, R.id.ticket_type_tview, "field 'ticketTypeTview'");
        target.ticketTypeTview = finder.castView(view, R.id.ticket_type_tview, "field 'ticketTypeTview'");
        view = finder.findRequiredView(source, R.id.tour_number_tview, "field 'tourNumberTview'");
        target.tourNumberTview = finder.castView(view, R.id.tour_number_tview, "field 'tourNumberTview'");
        view = finder.findRequiredView(source, R.id.tour_time_tview, "field 'tourTimeTview'");
        target.tourTimeTview = finder.castView(view, R.id.tour_time_tview, "field 'tourTimeTview'");
        view = finder.findRequiredView(source, R.id.tour_date_tview, "field 'tourDateTview'");
        target.tourDateTview = finder.castView(view, R.id.tour_date_tview, "field 'tourDateTview'");
        // This view is both stored in a field and clickable, so its description names the field
        // and the method.
        view = finder.findRequiredView(source, R.id.contact_choose_tview, "field 'contactChooseTview' and method 'onClick'");
        target.contactChooseTview = finder.castView(view, R.id.contact_choose_tview, "field 'contactChooseTview'");
        // The debouncing listener drops a click that arrives before the main thread re-enables
        // clicks after the previous one. This keeps a double tap from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cotanct_name_edtView, "field 'cotanctNameEdtView'");
        target.cotanctNameEdtView = finder.castView(view, R.id.cotanct_name_edtView, "field 'cotanctNameEdtView'");
        view = finder.findRequiredView(source, R.id.cotanct_call_num_edtView, "field 'cotanctCallNumEdtView'");
        target.cotanctCallNumEdtView = finder.castView(view, R.id.cotanct_call_num_edtView, "field 'cotanctCallNumEdtView'");
        view = finder.findRequiredView(source, R.id.tv_flag, "field 'tvFlag'");
        target.tvFlag = finder.castView(view, R.id.tv_flag, "field 'tvFlag'");
        // The info icon gets the same shared handler, and onClick tells the views apart by id.
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'iconImgView' and method 'onClick'");
        target.iconImgView = finder.castView(view, R.id.iv_icon, "field 'iconImgView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.smtp_tour_linearlistview, "field 'smtpTourLinearlistview'");
        target.smtpTourLinearlistview = finder.castView(view, R.id.smtp_tour_linearlistview, "field 'smtpTourLinearlistview'");
        // The tips container and the web view inside it are bound separately, so the activity can
        // hide the whole group while still loading HTML into the inner view.
        view = finder.findRequiredView(source, R.id.group_tips, "field 'groupWebTips'");
        target.groupWebTips = finder.castView(view, R.id.group_tips, "field 'groupWebTips'");
        view = finder.findRequiredView(source, R.id.web_tips, "field 'webTips'");
        target.webTips = finder.castView(view, R.id.web_tips, "field 'webTips'");
        view = finder.findRequiredView(source, R.id.protocl_flag_check, "field 'protoclFlagCheck'");
        target.protoclFlagCheck = finder.castView(view, R.id.protocl_flag_check, "field 'protoclFlagCheck'");
        // Tapping the agreement label opens the agreement text. It does not toggle the checkbox
        // bound just above.
        view = finder.findRequiredView(source, R.id.protocl_flag_tview, "field 'protoclFlagTview' and method 'onClick'");
        target.protoclFlagTview = finder.castView(view, R.id.protocl_flag_tview, "field 'protoclFlagTview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.group_scroll, "field 'groupScroll'");
        target.groupScroll = finder.castView(view, R.id.group_scroll, "field 'groupScroll'");
        // The submit button is looked up only to attach a listener. The activity has no field for
        // it, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_go_charge, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields set in bind are cleared. The listeners already attached to the views stay in
     * place.
     */
    @Override
    public void unbind(T target) {
        target.titleTview = null;
        target.ticketTypeTview = null;
        target.tourNumberTview = null;
        target.tourTimeTview = null;
        target.tourDateTview = null;
        target.contactChooseTview = null;
        target.cotanctNameEdtView = null;
        target.cotanctCallNumEdtView = null;
        target.tvFlag = null;
        target.iconImgView = null;
        target.smtpTourLinearlistview = null;
        target.groupWebTips = null;
        target.webTips = null;
        target.protoclFlagCheck = null;
        target.protoclFlagTview = null;
        target.groupScroll = null;
    }
}
