/*
 * Lists bus routes found by search, showing each route's image, name and alias name, and hiding
 * the divider under the last row.
 */
package com.quarono.client.adapter.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.ui.route.bean.BusRouteChildBean;

import java.util.List;

/**
 * 搜索线路
 */
public class SearchLineAdapter extends BSimpleEAdapter<BusRouteChildBean> {

    public SearchLineAdapter(Context context, List<BusRouteChildBean> datas, int id) {
        super(context, datas, id);
    }


    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<BusRouteChildBean> datas, Object obj) {
        BusRouteChildBean item = (BusRouteChildBean) obj;
        ImageView pic = (ImageView) holder.getView(R.id.iv_line_img);
        TextView nameTview = (TextView) holder.getView(R.id.tv_line_name);
        TextView pyTview = (TextView) holder.getView(R.id.tv_line_pinyin);
        View lineView = holder.getView(R.id.diver_line);
        nameTview.setText(item.getName() == null ? "" : item.getName());
        // Null name or alias becomes an empty string so a reused row does not keep old text.
        pyTview.setText(item.getAliaseName() == null ? "" : item.getAliaseName());
        String url = item.getImage();
        // The URL is passed as is, with no default-drawable fallback for an empty value.
        ImageLoader.getInstance().displayImage(url, pic);

        // With 4 routes, position 3 hides the divider and positions 0 to 2 show it; both branches
        // set visibility so recycled rows are reset.
        boolean isLastChild = position == datas.size() - 1;
        if (isLastChild)
            lineView.setVisibility(View.GONE);
        else
            lineView.setVisibility(View.VISIBLE);
    }

}
