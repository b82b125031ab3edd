/*
 * Connects the three views that MessageListActivity marks with @Bind. bind looks up each view by
 * its id in source, requires it to exist, casts it to the field's type and stores it on the
 * target. unbind sets the same three fields back to null.
 */
package com.quarono.client.ui.usercenter.message;

import android.view.View;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the text ButterKnife puts in its error when the id is not found in
    // source.
    view = finder.findRequiredView(source, R.id.plv_message_plv, "field 'plvMessagePlv'");
    target.plvMessagePlv = finder.castView(view, R.id.plv_message_plv, "field 'plvMessagePlv'");
    view = finder.findRequiredView(source, R.id.pv_msglist, "field 'pvMsglist'");
    target.pvMsglist = finder.castView(view, R.id.pv_msglist, "field 'pvMsglist'");
    view = finder.findRequiredView(source, R.id.ptrRefresh, "field 'ptrRefresh'");
    target.ptrRefresh = finder.castView(view, R.id.ptrRefresh, "field 'ptrRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.plvMessagePlv = null;
    target.pvMsglist = null;
    target.ptrRefresh = null;
  }
}
