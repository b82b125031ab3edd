/*
 * Grows or empties, in place, the list held by BSimpleEAdapter, then redraws. Each method does
 * nothing when that list is null.
 */
package com.quarono.client.widget.pagelistview;

import android.content.Context;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;

import java.util.List;

public abstract class PagingBaseAdapter<T> extends BSimpleEAdapter {

    public PagingBaseAdapter(Context context, List datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    public void addMoreItems(List<T> newItems) {
        if (this.getmDatas() != null) {
            this.getmDatas().addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * location follows List.addAll: 0 prepends, and a value outside 0..size throws before any
     * redraw.
     */
    public void addMoreItems(int location, List<T> newItems) {
        if (this.getmDatas() != null) {
            this.getmDatas().addAll(location, newItems);
            notifyDataSetChanged();
        }
    }

    public void removeAllItems() {
        if (this.getmDatas() != null) {
            this.getmDatas().clear();
            notifyDataSetChanged();
        }
    }

}
