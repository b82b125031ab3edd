/*
 * Binds the views of the customer screen into the matching fields of ManageCustomerActivity for
 * ButterKnife. bind finds each of the eight views by resource id in the source, casts it to the
 * field's declared type and stores it on the target. unbind clears the same eight fields so the
 * activity stops holding the views. findRequiredView fails with the quoted field description when
 * an id is missing from the inflated layout, so every id listed here must exist in that layout.
 */
package com.quarono.client.activity.customer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ManageCustomerActivity$$ViewBinder<T extends ManageCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customer_listview, "field 'customerListview'");
    target.customerListview = finder.castView(view, R.id.customer_listview, "field 'customerListview'");
    view = finder.findRequiredView(source, R.id.customer_sure_btn, "field 'customerSureBtn'");
    target.customerSureBtn = finder.castView(view, R.id.customer_sure_btn, "field 'customerSureBtn'");
    view = finder.findRequiredView(source, R.id.ptrRefresh, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptrRefresh, "field 'ptr'");
    // The id is spelled cutomer_progressView here and in the @Bind annotation on the field, so
    // renaming it in only one place breaks the lookup.
    view = finder.findRequiredView(source, R.id.cutomer_progressView, "field 'customerProgressview'");
    target.customerProgressview = finder.castView(view, R.id.cutomer_progressView, "field 'customerProgressview'");
    view = finder.findRequiredView(source, R.id.add_layout, "field 'addLayout'");
    target.addLayout = finder.castView(view, R.id.add_layout, "field 'addLayout'");
    view = finder.findRequiredView(source, R.id.has_choosed_num_falg, "field 'hasChoosedNumFalg'");
    target.hasChoosedNumFalg = finder.castView(view, R.id.has_choosed_num_falg, "field 'hasChoosedNumFalg'");
    view = finder.findRequiredView(source, R.id.has_choosed_num_tview, "field 'hasChoosedNumTview'");
    target.hasChoosedNumTview = finder.castView(view, R.id.has_choosed_num_tview, "field 'hasChoosedNumTview'");
    view = finder.findRequiredView(source, R.id.has_choosed_num_layout, "field 'hasChoosedNumLayout'");
    target.hasChoosedNumLayout = finder.castView(view, R.id.has_choosed_num_layout, "field 'hasChoosedNumLayout'");
  }

  /**
   * This must clear exactly the fields that bind assigns; a field added to bind but left out here
   * keeps its view reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.customerListview = null;
    target.customerSureBtn = null;
    target.ptr = null;
    target.customerProgressview = null;
    target.addLayout = null;
    target.hasChoosedNumFalg = null;
    target.hasChoosedNumTview = null;
    target.hasChoosedNumLayout = null;
  }
}
