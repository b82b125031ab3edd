/*
 * Wires a seat cell's three child views into a ChooseSeatAdapter.ViewHolder through ButterKnife:
 * bind finds each view by id in the source and casts it to the field's type, and unbind sets the
 * same fields back to null.
 */
package com.quarono.client.adapter.customer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarono.client.R;

import pl.droidsonroids.gif.GifImageView;

public class ChooseSeatAdapter$ViewHolder$$ViewBinder<T extends ChooseSeatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source; the quoted field name is used in
    // that error message, as it is for castView.
    view = (View) finder.findRequiredView(source, R.id.seat_status_imgeview, "field 'seatStatusImgeview'");
    target.seatStatusImgeview = (GifImageView) finder.castView(view, R.id.seat_status_imgeview, "field 'seatStatusImgeview'");
    view = (View) finder.findRequiredView(source, R.id.seat_stage_tview, "field 'seatStageTview'");
    target.seatStageTview = (TextView) finder.castView(view, R.id.seat_stage_tview, "field 'seatStageTview'");
    view = (View) finder.findRequiredView(source, R.id.seat_root_layout, "field 'seatRootLayout'");
    target.seatRootLayout = (FrameLayout) finder.castView(view, R.id.seat_root_layout, "field 'seatRootLayout'");
  }

  @Override
  public void unbind(T target) {
    target.seatStatusImgeview = null;
    target.seatStageTview = null;
    target.seatRootLayout = null;
  }
}
