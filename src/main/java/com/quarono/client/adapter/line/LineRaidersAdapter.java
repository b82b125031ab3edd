/*
 * Binds each LineRaiders bean to the item_line_raiders layout, loading its image URL and showing
 * its name and description.
 */
package com.quarono.client.adapter.line;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.bean.bus.LineRaiders;

import java.util.List;

public class LineRaidersAdapter extends BSimpleEAdapter<LineRaiders> {

    public LineRaidersAdapter(Context context, List<LineRaiders> datas) {
        super(context, datas, R.layout.item_line_raiders);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<LineRaiders> datas, Object obj) {
        // A null row object skips binding entirely, leaving whatever content the view held before.
        if (obj != null) {
            LineRaiders bean = (LineRaiders) obj;
            ImageView ivBg = holder.getView(R.id.ivRaidersImage);
            TextView tvName = holder.getView(R.id.tvRaidersName);
            TextView tvDesc = holder.getView(R.id.tvRaidersDesc);
            // The image load is handed to the shared ImageLoader instance, which fills the view
            // once the image is available.
            ImageLoader.getInstance().displayImage(bean.getImageUrl(), ivBg);
            tvName.setText(bean.getName());
            tvDesc.setText(bean.getDescription());
        }
    }
}
