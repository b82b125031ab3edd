/*
 * Gives ChooseRuleActivity its six seat-rule views through ButterKnife. bind looks up each view by
 * id in the given source, requires it to exist and casts it to the field's type. unbind sets the
 * same six fields to null so the activity no longer holds the views.
 */
package com.quarono.client.activity.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

public class ChooseRuleActivity$$ViewBinder<T extends ChooseRuleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.choose_seat_rule_tview1, "field 'chooseSeatRuleTview1'");
        target.chooseSeatRuleTview1 = finder.castView(view, R.id.choose_seat_rule_tview1, "field 'chooseSeatRuleTview1'");
        view = finder.findRequiredView(source, R.id.choose_seat_rule_tview2, "field 'chooseSeatRuleTview2'");
        target.chooseSeatRuleTview2 = finder.castView(view, R.id.choose_seat_rule_tview2, "field 'chooseSeatRuleTview2'");
        view = finder.findRequiredView(source, R.id.choose_seat_rule_tview3, "field 'chooseSeatRuleTview3'");
        target.chooseSeatRuleTview3 = finder.castView(view, R.id.choose_seat_rule_tview3, "field 'chooseSeatRuleTview3'");
        // Some field names differ from their ids, such as rule_seat_listview going to ruleListview
        // and seat_prgoress to seatPrgoress. Renaming either side means updating both the lookup
        // and the message text in this file.
        view = finder.findRequiredView(source, R.id.rule_seat_listview, "field 'ruleListview'");
        target.ruleListview = finder.castView(view, R.id.rule_seat_listview, "field 'ruleListview'");
        view = finder.findRequiredView(source, R.id.rule_top_layout, "field 'ruleTopLayout'");
        target.ruleTopLayout = finder.castView(view, R.id.rule_top_layout, "field 'ruleTopLayout'");
        view = finder.findRequiredView(source, R.id.seat_prgoress, "field 'seatPrgoress'");
        target.seatPrgoress = finder.castView(view, R.id.seat_prgoress, "field 'seatPrgoress'");
    }

    @Override
    public void unbind(T target) {
        // These are the same fields set in bind. A view field added there also needs clearing
        // here.
        target.chooseSeatRuleTview1 = null;
        target.chooseSeatRuleTview2 = null;
        target.chooseSeatRuleTview3 = null;
        target.ruleListview = null;
        target.ruleTopLayout = null;
        target.seatPrgoress = null;
    }
}
