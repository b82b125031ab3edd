/*
 * Binds the single text view of one time cell to its ViewHolder, failing if tv_ibct_tv is absent
 * from the cell view, and nulls that field on unbind.
 */
package com.quarono.client.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class ChoseTimeDialog$TimeAdapter$ViewHolder$$ViewBinder<T extends ChoseTimeDialog.TimeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ibct_tv, "field 'tvIbctTv'");
    target.tvIbctTv = finder.castView(view, R.id.tv_ibct_tv, "field 'tvIbctTv'");
  }

  @Override public void unbind(T target) {
    target.tvIbctTv = null;
  }
}
