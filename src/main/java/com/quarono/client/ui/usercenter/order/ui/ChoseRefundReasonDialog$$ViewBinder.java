/*
 * Binds the refund-reason dialog's layout views to its fields and routes two button clicks to its
 * methods. bind looks up each view by id in the source, casts it to the field's type and stores it
 * on the target, so a missing id or wrong widget type fails at bind time rather than later. unbind
 * only clears the stored field references.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class ChoseRefundReasonDialog$$ViewBinder<T extends com.quarono.client.ui.usercenter.order.ui.ChoseRefundReasonDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listReasons, "field 'listReasons'");
        target.listReasons = (ListView) finder.castView(view, R.id.listReasons, "field 'listReasons'");
        // The same lookup serves both the btnNext field and its click handler, so the listener is
        // set on the view just found; the debouncing listener filters rapid repeat taps before
        // calling doNext.
        view = (View) finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'doNext'");
        target.btnNext = (Button) finder.castView(view, R.id.btnNext, "field 'btnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doNext();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'close'");
        target.tvClose = (TextView) finder.castView(view, R.id.tvClose, "field 'tvClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.close();
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Listeners set in bind stay attached to the views; only the target's references are
        // dropped.
        target.listReasons = null;
        target.btnNext = null;
        target.tvClose = null;
    }
}
