// Stands in for the unpublished library com.drivingassisstantHouse.library (list adapter base).
package com.drivingassisstantHouse.library.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list: each row is inflated from one item layout, wrapped in a
 * {@link SimpleAdapterHolder} (reused with the recycled row) and filled by
 * {@link #covertView(SimpleAdapterHolder, int, List, Object)}. A null list counts as empty.
 */
public abstract class BSimpleEAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;
    protected final LayoutInflater mInflater;

    public BSimpleEAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleAdapterHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof SimpleAdapterHolder)) {
            convertView = mInflater.inflate(mItemLayoutId, parent, false);
            holder = new SimpleAdapterHolder(convertView);
        } else {
            holder = (SimpleAdapterHolder) convertView.getTag();
        }
        covertView(holder, position, mDatas, getItem(position));
        return convertView;
    }

    /**
     * Fills one row.
     *
     * @param holder   the row's holder
     * @param position the row's position
     * @param datas    the adapter's whole list
     * @param obj      the item at {@code position}
     */
    public abstract void covertView(SimpleAdapterHolder holder, int position, List<T> datas, Object obj);

    /** Shows {@code datas} (the list itself is kept, not copied) and redraws. */
    public void refersh(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /** Replaces the list (kept, not copied) without redrawing; call notifyDataSetChanged after. */
    public void setmDatas(List<T> datas) {
        this.mDatas = datas;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    public Context getmContext() {
        return mContext;
    }
}
