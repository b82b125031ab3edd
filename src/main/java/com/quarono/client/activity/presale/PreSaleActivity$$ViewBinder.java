/*
 * Binds the pre-sale list screen's ticket ListView and ProgressView from the layout onto the
 * activity's fields, and sets them back to null on unbind. Each view is looked up as required, so
 * a missing id fails during bind with the quoted field name, and is then cast to the field's type.
 */
package com.quarono.client.activity.presale;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

public class PreSaleActivity$$ViewBinder<T extends PreSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_pre_sale_bus_tickets, "field 'lvPreSaleBusTickets'");
    target.lvPreSaleBusTickets = finder.castView(view, R.id.lv_pre_sale_bus_tickets, "field 'lvPreSaleBusTickets'");
    view = finder.findRequiredView(source, R.id.cutomer_progressView, "field 'progress'");
    target.progress = finder.castView(view, R.id.cutomer_progressView, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.lvPreSaleBusTickets = null;
    target.progress = null;
  }
}
