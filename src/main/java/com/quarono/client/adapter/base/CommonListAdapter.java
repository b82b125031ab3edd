/*
 * Binds a typed list to an AdapterView: getView finds or inflates a row, then passes its holder,
 * position, the whole list and the item to the subclass's covertView. A null list becomes an empty
 * one in both the constructor and refresh, so getCount returns 0 instead of failing.
 */
package com.quarono.client.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a typed list: each row inflates the item layout once and
 * {@link #covertView} fills it for the row's item.
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;
    protected final LayoutInflater mInflater;

    public CommonListAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        // The caller's list is held, not copied, so the caller's later changes show after
        // notifyDataSetChanged.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        this.mItemLayoutId = itemLayoutId;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow rows rather than items and shift when the list is
        // reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleAdapterHolder holder;
        // A recycled row is reused only when its tag is a SimpleAdapterHolder; otherwise a new row
        // is inflated with attachToRoot false, because the AdapterView adds the returned row
        // itself.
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
     * Fills the row of item, the entry at position of datas.
     */
    public abstract void covertView(SimpleAdapterHolder holder, int position, List<T> datas, T item);

    /**
     * Replaces the list and redraws.
     */
    public void refresh(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public Context getContext() {
        return mContext;
    }
}
