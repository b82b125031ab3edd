/*
 * Binds the seven views of the bus-time dialog layout to the matching fields of a ChoseTimeDialog,
 * and clears them again. bind works only once the dialog's content view exists, because every
 * lookup searches inside the source view; unbind sets each of those fields back to null.
 */
package com.quarono.client.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class ChoseTimeDialog$$ViewBinder<T extends ChoseTimeDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error that names the quoted field if the id is absent
   * from source, so binding stops at the first missing view. castView then converts the view to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bus_tickets_image, "field 'ivBusTicketsImage'");
    target.ivBusTicketsImage = finder.castView(view, R.id.iv_bus_tickets_image, "field 'ivBusTicketsImage'");
    view = finder.findRequiredView(source, R.id.tv_bus_tickets_name, "field 'tvBusTicketsName'");
    target.tvBusTicketsName = finder.castView(view, R.id.tv_bus_tickets_name, "field 'tvBusTicketsName'");
    view = finder.findRequiredView(source, R.id.iv_dbt_canncel, "field 'ivDbtCanncel'");
    target.ivDbtCanncel = finder.castView(view, R.id.iv_dbt_canncel, "field 'ivDbtCanncel'");
    view = finder.findRequiredView(source, R.id.tv_bus_tickets_price, "field 'tvBusTicketsPrice'");
    target.tvBusTicketsPrice = finder.castView(view, R.id.tv_bus_tickets_price, "field 'tvBusTicketsPrice'");
    view = finder.findRequiredView(source, R.id.tv_bus_tickets_old_price, "field 'tvBusTicketsOldPrice'");
    target.tvBusTicketsOldPrice = finder.castView(view, R.id.tv_bus_tickets_old_price, "field 'tvBusTicketsOldPrice'");
    view = finder.findRequiredView(source, R.id.gv_dbt_gv, "field 'gvDbtGv'");
    target.gvDbtGv = finder.castView(view, R.id.gv_dbt_gv, "field 'gvDbtGv'");
    view = finder.findRequiredView(source, R.id.bt_dbt_ok, "field 'btDbtOk'");
    target.btDbtOk = finder.castView(view, R.id.bt_dbt_ok, "field 'btDbtOk'");
  }

  /**
   * Nulls every field that bind assigned, so the target keeps no reference to any view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ivBusTicketsImage = null;
    target.tvBusTicketsName = null;
    target.ivDbtCanncel = null;
    target.tvBusTicketsPrice = null;
    target.tvBusTicketsOldPrice = null;
    target.gvDbtGv = null;
    target.btDbtOk = null;
  }
}
