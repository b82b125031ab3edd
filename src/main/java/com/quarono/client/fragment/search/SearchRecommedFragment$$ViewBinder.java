/*
 * Binds SearchRecommedFragment's annotated view fields to views found by id in the given source
 * and wires the line card's click. bind looks up and casts each view, then assigns it to the
 * target field; unbind sets all ten fields back to null.
 */
package com.quarono.client.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.R;

/**
 * SearchRecommedFragment$$ViewBinder
 */
public class SearchRecommedFragment$$ViewBinder<T extends com.quarono.client.fragment.search.SearchRecommedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every listed id must exist.
    view = finder.findRequiredView(source, R.id.ivLineImage, "field 'ivLineImage'");
    target.ivLineImage = finder.castView(view, R.id.ivLineImage, "field 'ivLineImage'");
    view = finder.findRequiredView(source, R.id.tvLineName, "field 'tvLineName'");
    target.tvLineName = finder.castView(view, R.id.tvLineName, "field 'tvLineName'");
    view = finder.findRequiredView(source, R.id.tvLineDesc, "field 'tvLineDesc'");
    target.tvLineDesc = finder.castView(view, R.id.tvLineDesc, "field 'tvLineDesc'");
    view = finder.findRequiredView(source, R.id.tvViewLine, "field 'tvViewLine'");
    target.tvViewLine = finder.castView(view, R.id.tvViewLine, "field 'tvViewLine'");
    // groupLine is both a bound field and the click target for viewLineDetail.
    view = finder.findRequiredView(source, R.id.groupLine, "field 'groupLine' and method 'viewLineDetail'");
    target.groupLine = finder.castView(view, R.id.groupLine, "field 'groupLine'");
    // The debouncing listener drops rapid repeat clicks before calling viewLineDetail.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.viewLineDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bus_flag, "field 'tvBusFlag'");
    target.tvBusFlag = finder.castView(view, R.id.tv_bus_flag, "field 'tvBusFlag'");
    view = finder.findRequiredView(source, R.id.listBus, "field 'listBus'");
    target.listBus = finder.castView(view, R.id.listBus, "field 'listBus'");
    // Declared as a plain View, so no cast is needed.
    target.groupLineView = finder.findRequiredView(source, R.id.group_line_view, "field 'groupLineView'");
    view = finder.findRequiredView(source, R.id.tv_funway_flag, "field 'tvFunwayFlag'");
    target.tvFunwayFlag = finder.castView(view, R.id.tv_funway_flag, "field 'tvFunwayFlag'");
    view = finder.findRequiredView(source, R.id.listProduct, "field 'listProduct'");
    target.listProduct = finder.castView(view, R.id.listProduct, "field 'listProduct'");
  }

  @Override
  public void unbind(T target) {
    // Clears the references so the fragment no longer holds the views after unbinding.
    target.ivLineImage = null;
    target.tvLineName = null;
    target.tvLineDesc = null;
    target.tvViewLine = null;
    target.groupLine = null;
    target.tvBusFlag = null;
    target.listBus = null;
    target.groupLineView = null;
    target.tvFunwayFlag = null;
    target.listProduct = null;
  }
}
