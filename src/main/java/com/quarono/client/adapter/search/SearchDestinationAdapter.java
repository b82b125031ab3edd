/*
 * Lists destination names for the destination search page, with a divider under every row except
 * the last.
 */
package com.quarono.client.adapter.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.quarono.client.R;
import com.quarono.client.bean.home.destination.Destination;

import java.util.List;

/**
 * 目的地搜索页面
 */
public class SearchDestinationAdapter  extends BSimpleEAdapter<Destination> {
    public SearchDestinationAdapter(Context context, List<Destination> datas, int id) {
        super(context, datas, id);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<Destination> datas, Object obj) {
        // The base adapter supplies the row item as obj, and it is cast back to Destination.
        Destination childContent = (Destination) obj;
        TextView name = (TextView) holder.getView(R.id.tv_common);
        View line = holder.getView(R.id.line);
        name.setText(childContent.getName() == null ? "" : childContent.getName());
        // Both branches set visibility so reused rows are reset; with 3 destinations, position 2
        // hides the line and positions 0 and 1 show it.
        if (position == datas.size() - 1){
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
