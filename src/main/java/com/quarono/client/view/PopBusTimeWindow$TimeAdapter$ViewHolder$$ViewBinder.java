/*
 * Binds a PopBusTimeWindow ViewHolder. bind uses the ButterKnife finder to look up the required
 * view R.id.tv_ibct_tv in the source and cast it into tvIbctTv, and unbind sets that field back to
 * null.
 */
package com.quarono.client.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class PopBusTimeWindow$TimeAdapter$ViewHolder$$ViewBinder<T extends PopBusTimeWindow.TimeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ibct_tv, "field 'tvIbctTv'");
    target.tvIbctTv = finder.castView(view, R.id.tv_ibct_tv, "field 'tvIbctTv'");
  }

  @Override public void unbind(T target) {
    target.tvIbctTv = null;
  }
}
