/*
 * Binds each hot search tag string into a grid item, setting its text and the
 * home_search_grid_item_selector background on every bind.
 */
package com.quarono.client.adapter.search;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.quarono.client.R;

import java.util.List;

/**
 * 热门搜索标签
 */
public class HotTagAdapter extends BSimpleEAdapter {
    /**
     * datas is a raw list whose elements are cast to String, and id is the item layout handed to
     * BSimpleEAdapter.
     */
    public HotTagAdapter(Context context, List datas, int id) {
        super(context, datas, id);
    }


    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List datas, Object obj) {
        TextView city = (TextView) holder.getView(R.id.line_name);
        LinearLayout root = (LinearLayout) holder.getView(R.id.item_root_layout);
        // A null tag shows as empty text.
        String type = (String) obj;
        city.setText(type == null ? "" : type);
        root.setBackgroundResource(R.drawable.home_search_grid_item_selector);
    }
}
