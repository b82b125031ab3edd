package com.quarono.client.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.quarono.client.R;
import com.quarono.client.ui.production.BusTicketFullBean;

import java.util.List;

/**
 * The departure times of a tour on BusCalendarActivity's grid. The checked time shows in red;
 * the activity keeps the checked flags on the list it hands in.
 */
public class BusTimeAdapter extends BSimpleEAdapter<BusTicketFullBean.TimesNodesEntity> {

    public BusTimeAdapter(Context context, List<BusTicketFullBean.TimesNodesEntity> datas) {
        super(context, datas, R.layout.item_bus_chose_time);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List datas, Object obj) {
        BusTicketFullBean.TimesNodesEntity entity = (BusTicketFullBean.TimesNodesEntity) obj;
        TextView timeTv = (TextView) holder.getView(R.id.tv_ibct_tv);
        timeTv.setText(entity.getBusTime() == null ? "" : entity.getBusTime());
        timeTv.setSelected(entity.isChecked());
        timeTv.setTextColor(mContext.getResources().getColor(
                entity.isChecked() ? R.color.sip_red : R.color.sip_gray2));
    }
}
