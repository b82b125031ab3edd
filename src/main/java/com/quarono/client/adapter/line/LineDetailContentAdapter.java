/*
 * Renders a line's detail page as a list of sections. Each row holds one LineListBean, and its
 * runtime type picks the icon, the nested adapter for its inner LinearListView, and where its
 * "more" link leads. Guide rows use StrategyAdapter, bus rows use LineBusAdapter, and every other
 * row is cast to LineFunBean and uses LineFunWayAdapter. The line id, line name and optional
 * fun-way types are read when rows are bound and when "more" is tapped, so they should be set
 * before the list renders. Changing them later affects only rows bound afterwards.
 */
package com.quarono.client.adapter.line;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ViewHolder;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.R;
import com.quarono.client.activity.line.LineDetailBusActivity;
import com.quarono.client.activity.line.RaidersListActivity;
import com.quarono.client.bean.bus.LineBusBean;
import com.quarono.client.bean.bus.LineFunBean;
import com.quarono.client.bean.bus.LineGuideBean;
import com.quarono.client.bean.bus.LineListBean;
import com.quarono.client.bean.home.funway.FunWayAreaResources;
import com.quarono.client.util.SkipUtils;

import java.util.List;

public class LineDetailContentAdapter extends BaseAdapter {
    private List<LineListBean> datas;
    private Context context;
    /**
     * This is optional; when it is null, the fun section gets no type list and its "more" link
     * does nothing.
     */
    private FunWayAreaResources appLineResourceListType; //自在玩的类型
    protected long lineID ;
    private String lineName;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public long getLineID() {
        return lineID;
    }

    public void setLineID(long lineID) {
        this.lineID = lineID;
    }

    public void setAppLineResourceListType(FunWayAreaResources appLineResourceListType) {
        this.appLineResourceListType = appLineResourceListType;
    }

    public LineDetailContentAdapter(List<LineListBean> datas, Context mContext) {
        this.datas = datas;
        this.context = mContext;
    }

    /**
     * Replaces the list reference first and then notifies, so getCount and getView read the new
     * list on the next layout pass.
     */
    public void notifyDataSetChanged(List<LineListBean> datas) {
        this.datas = datas;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields an empty adapter instead of failing.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is supplied; otherwise the old row is rebound
            // with the new bean.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_line_detail_middle_list, parent, false);
        }
        ViewHolder holder = ViewHolder.get(convertView);
        ImageView typeImgView = (ImageView) holder.getView(R.id.type_icon_imgView);
        TextView typeName  = (TextView) holder.getView(R.id.tv_group_flag);
        TextView sellTView = (TextView) holder.getView(R.id.tv_sell);
        TextView tvViewMore = (TextView) holder.getView(R.id.tv_more);
        LinearListView lvList = (LinearListView) holder.getView(R.id.lv_data_list);
        LineListBean data = datas.get(position);
        if (data instanceof LineGuideBean) {
            LineGuideBean value = (LineGuideBean) data;
            typeImgView.setImageResource(R.drawable.raiders_icon);
            typeName.setText(value.getName());
            sellTView.setText("");
            // A new nested adapter is built on every bind and receives the section total plus the
            // line id and name; the guide row also clears the side label.
            BaseAdapter adapter = new StrategyAdapter(context, value.getStrategy(), R.layout.item_line_detail_guide);
            ((StrategyAdapter) adapter).setTotal(value.getTotalCount());
            ((StrategyAdapter) adapter).setLineId(lineID);
            ((StrategyAdapter) adapter).setLineName(lineName);
            lvList.setAdapter(adapter);
        } else if (data instanceof LineBusBean) {
            LineBusBean value = (LineBusBean) data;
            typeImgView.setImageResource(R.drawable.bus_new_icon);
            typeName.setText(value.getName());
            BaseAdapter adapter = new LineBusAdapter(context, value.getBusList(), R.layout.item_line_detail_bus);
            ((LineBusAdapter) adapter).setTotal(value.getTotalCount());
            ((LineBusAdapter) adapter).setLineID(lineID);
            ((LineBusAdapter) adapter).setLineName(lineName);
            lvList.setAdapter(adapter);
        } else {
            // Any row that is neither a guide nor a bus bean must be a LineFunBean, or this cast
            // throws ClassCastException.
            LineFunBean value = (LineFunBean) data;
            typeImgView.setImageResource(R.drawable.entertainment_red_icon);
            typeName.setText(value.getName());
            BaseAdapter adapter = new LineFunWayAdapter(context, value.getLineListViews(), R.layout.item_line_detail_funway);
            ((LineFunWayAdapter) adapter).setTotal(value.getTotalCount());
            ((LineFunWayAdapter) adapter).setLineId(lineID);
            // The type list is forwarded to the nested adapter only when it is present.
            if(null != appLineResourceListType){
                ((LineFunWayAdapter) adapter).setmAllTypes(appLineResourceListType.getTypes());
            }
            lvList.setAdapter(adapter);
        }
        // The listener is reattached on every bind, so a recycled row routes to its current bean
        // rather than an old one.
        tvViewMore.setOnClickListener(v -> goMore(data));
        return convertView;
    }


    /**
     * Chooses the destination using the same type split as getView.
     */
    private void goMore(LineListBean data) {
        if (data instanceof LineGuideBean) {
            Intent intent = new Intent(context, RaidersListActivity.class)
                    .putExtra("com.quarono.client.KEY_INTENT_DATA", lineID)
                    .putExtra("com.quarono.client.KEY_INTENT_EXTRA", lineName);
            context.startActivity(intent);

        } else if (data instanceof LineBusBean) {
            // The bus list screen receives the id and name under plain string keys, unlike the
            // guide screen's package-prefixed keys.
            Intent intent = new Intent(context, LineDetailBusActivity.class);
            intent.putExtra("lineId", lineID);
            intent.putExtra("lineName", lineName);
            context.startActivity(intent);
        } else {
            // The fun destination needs at least one type. The full list is passed along with its
            // first entry, a fixed -1 and the line id; when there are no types, the tap is
            // ignored.
            if (null != appLineResourceListType && null != appLineResourceListType.getTypes() && appLineResourceListType.getTypes().size() > 0) {
                SkipUtils.toFunWayFilterActivity(context, appLineResourceListType.getTypes(), appLineResourceListType.getTypes().get(0),-1, lineID);
            }
        }
    }
}
