/*
 * Binds the views of a BuySthDialog from a source view and routes clicks on four of them to the
 * dialog's onClick. bind() looks up each id with findRequiredView and casts it into the matching
 * package-private field of the target. It gives the cancel icon, the book button and the two
 * contact views a debouncing listener that forwards the clicked view to target.onClick. unbind()
 * clears the six view fields but leaves the click listeners on the views.
 */
package com.quarono.client.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class BuySthDialog$$ViewBinder<T extends BuySthDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only feeds the error message ButterKnife raises when a required
        // id is missing from the source.
        view = finder.findRequiredView(source, R.id.tv_bus_tickets_name, "field 'tvBusTicketsName'");
        target.tvBusTicketsName = finder.castView(view, R.id.tv_bus_tickets_name, "field 'tvBusTicketsName'");
        // This one view is stored in a field and also given a click listener, so its description
        // names both.
        view = finder.findRequiredView(source, R.id.iv_dbt_canncel, "field 'ivDbtCanncel' and method 'onClick'");
        target.ivDbtCanncel = finder.castView(view, R.id.iv_dbt_canncel, "field 'ivDbtCanncel'");
        // The debouncing listener drops a repeat click that arrives before the pending one is
        // handled, so a double tap calls onClick only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bus_tickets_price, "field 'tvBusTicketsPrice'");
        target.tvBusTicketsPrice = finder.castView(view, R.id.tv_bus_tickets_price, "field 'tvBusTicketsPrice'");
        view = finder.findRequiredView(source, R.id.tv_bus_tickets_old_price, "field 'tvBusTicketsOldPrice'");
        target.tvBusTicketsOldPrice = finder.castView(view, R.id.tv_bus_tickets_old_price, "field 'tvBusTicketsOldPrice'");
        view = finder.findRequiredView(source, R.id.order_detail_webview, "field 'orderDetailWebview'");
        target.orderDetailWebview = finder.castView(view, R.id.order_detail_webview, "field 'orderDetailWebview'");
        view = finder.findRequiredView(source, R.id.bt_dbt_ok, "field 'btDbtOk' and method 'onClick'");
        target.btDbtOk = finder.castView(view, R.id.bt_dbt_ok, "field 'btDbtOk'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two contact views are only looked up to attach listeners; the dialog keeps no field
        // for them.
        view = finder.findRequiredView(source, R.id.tv_contact_onLine_service, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_contact_service, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only field references are cleared here; the views still hold listeners that point at the
        // target.
        target.tvBusTicketsName = null;
        target.ivDbtCanncel = null;
        target.tvBusTicketsPrice = null;
        target.tvBusTicketsOldPrice = null;
        target.orderDetailWebview = null;
        target.btDbtOk = null;
    }
}
