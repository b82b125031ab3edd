/*
 * Binds SeatDisplayActivity's three view fields to their views in the source by id and type,
 * failing with an exception labelled by the field name when a view is missing, and nulls the
 * fields in unbind.
 */
package com.quarono.client.activity.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

public class SeatDisplayActivity$$ViewBinder<T extends SeatDisplayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_shadow, "field 'ivShadow'");
    target.ivShadow = (ImageView) finder.castView(view, R.id.iv_shadow, "field 'ivShadow'");
    view = finder.findRequiredView(source, R.id.ticket_list, "field 'ticketList'");
    target.ticketList = (ListView) finder.castView(view, R.id.ticket_list, "field 'ticketList'");
    view = finder.findRequiredView(source, R.id.seat_prgoress, "field 'progressLayout'");
    target.progressLayout = (ProgressView) finder.castView(view, R.id.seat_prgoress, "field 'progressLayout'");
  }

  /**
   * Clears the references so the activity stops holding these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivShadow = null;
    target.ticketList = null;
    target.progressLayout = null;
  }
}
