/*
 * Binds destination rows of an itinerary list, setting the city name and description and choosing
 * by row position whether the connector line and the vertical dot view are visible.
 */
package com.quarono.client.ui.busline;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.widget.view.VerticalDotView;
import com.quarono.client.R;

import java.util.List;

public class TravelPassAdapter extends BSimpleEAdapter {
    public TravelPassAdapter(Context context, List<DestinationsBean> datas, int layoutItemId) {
        super(context, datas, layoutItemId);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List datas, Object item) {

        // Each item is cast to DestinationsBean, so a list holding any other type fails here.
        DestinationsBean bean = (DestinationsBean) item;
        VerticalDotView mLeftView = (VerticalDotView) holder.getView(R.id.dlv_itp_dlv);
        TextView mName = (TextView) holder.getView(R.id.tv_itp_city);
        TextView mScenic = (TextView) holder.getView(R.id.tv_itp_describ);
        View vView = holder.getView(R.id.v_itp_line);

        ImageView ivO = (ImageView) holder.getView(R.id.iv_o);

        // With a single destination, both the connector and the dot view are hidden.
        if (datas.size() == 1) {
            vView.setVisibility(View.GONE);
            mLeftView.setVisibility(View.GONE);
        } else {
            // The last row always hides its connector. Its dot view is shown only when it is the
            // second of exactly two rows and the bean's isOverTwo() is true.
            if (position == getCount() - 1) {
                vView.setVisibility(View.GONE);
                if (position == 1) {//当两个目的地时,根据接口数据判断第二个节点的连线显示
                    if (bean.isOverTwo()) {
                        mLeftView.setVisibility(View.VISIBLE);
                    } else {
                        mLeftView.setVisibility(View.GONE);
                    }
                } else {
                    mLeftView.setVisibility(View.GONE);
                }
            } else {
                // Every row before the last shows its dot view, since both branches do the same
                // thing.
                if (position == 0) {
                    mLeftView.setVisibility(View.VISIBLE);
                } else {//两个以上时
                    mLeftView.setVisibility(View.VISIBLE);
                }
            }
        }
        mName.setText(bean.getName());
        mScenic.setText(bean.getDescription());
    }
}
