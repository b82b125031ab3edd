/*
 * Shows a departure timetable as an expanded list of days, each day a red header row followed by
 * rows for its timed stops. The day list arrives in the fragment arguments through initParms. The
 * first time the fragment becomes visible, updateTimeNodes appends a closing "THE END" day,
 * creates or refreshes the adapter, and resizes the list to fit its content. The inner adapter
 * reads groups and children directly from that shared list and toggles the connector lines and
 * padding by position so the timeline ends at the marker.
 */
package com.quarono.client.ui.production;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BaseLazyFragment;
import com.drivingassisstantHouse.library.tools.ViewHolder;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.VerticalDotView;
import com.quarono.client.R;
import com.quarono.client.view.MyExpendListView;

import java.util.ArrayList;
import java.util.List;

public class DepartureTimetableFragment extends BaseLazyFragment {

    /**
     * Holds the day groups in display order. The adapter keeps this same reference, so the end
     * marker appended here appears once the adapter is notified.
     */
    private ArrayList<BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity> timeNodesEntities;
    @Bind(R.id.lv_bust_time_node_list)
    MyExpendListView lvBustTimeNodeList;
    /**
     * Stays null until the first updateTimeNodes call, which is how later calls know to refresh
     * the adapter instead of building a new one.
     */
    private TravelNodeAdapter travelAdapter;

    public DepartureTimetableFragment() {
        // Required empty public constructor
    }

    @Override
    public void onFirstUserVisible() {

        updateTimeNodes();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_departure_timetable;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initParms(Bundle parms) {
        // The arguments carry the day list under this key; a missing or empty list shows only the
        // end marker.
        timeNodesEntities = (ArrayList<BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity>) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
    }

    /**
     * ExPendListView to show time node info.
     */
    private void initExPendListView() {
        // Expands the groups present when the adapter is first attached, including the end marker,
        // which has no children.
        for (int i = 0; i < travelAdapter.getGroupCount(); i++) {
            lvBustTimeNodeList.expandGroup(i);
        }
        // consume group clicks so the groups stay expanded
        lvBustTimeNodeList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // With group clicks consumed, the default expand arrow serves no purpose and is removed on
        // the next line.
        lvBustTimeNodeList.setFocusable(false);
        lvBustTimeNodeList.setGroupIndicator(null);
    }


    /**
     * Maps each day entity to a header row and each of its time destinations to a child row. Ids
     * are plain positions, which is why hasStableIds reports false.
     */
    private class TravelNodeAdapter extends BaseExpandableListAdapter {

        private List<BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity> list;
        private Context context;

        public TravelNodeAdapter(ArrayList<BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity> list, Context context) {
            this.list = list;
            this.context = context;
        }

        /**
         * The only caller passes the fragment's own list, so the reference stays the same and the
         * redraw is what matters.
         */
        public void notifyData(List<BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Reads the day's destination list without a null check. The end marker is given an
            // empty list, so it reports zero children.
            return list.get(groupPosition).getTimeDestinations().size();
        }

        @Override
        public BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity.TimeNodesEntity getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition).getTimeDestinations().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered and inflates the header layout only
            // otherwise.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_travel_header, parent, false);
            }
            ViewHolder holder = ViewHolder.get(convertView);
            TextView tvName = holder.getView(R.id.tv_header_name);
            TextView tvDate = holder.getView(R.id.tv_header_date);

            BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity bean = getGroup(groupPosition);

            // The name is blanked on every bind because rows are recycled. The header shows only
            // the day index, for example "THE END" on the marker.
            tvName.setText("");
            tvDate.setText(bean.getDayIndex());
            tvDate.setTextColor(getResources().getColor(R.color.sip_red));

            // The last group, normally the end marker, drops its connecting divider. Visibility is
            // set in both branches because a recycled row keeps whatever it showed before.
            if (groupPosition == getGroupCount() - 1) {
                holder.getView(R.id.iv_node_vertical_divider).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_node_vertical_divider).setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_travel_node, parent, false);
            }
            ViewHolder holder = ViewHolder.get(convertView);
            TextView tvName = holder.getView(R.id.tv_node_title);
            TextView tvContent = holder.getView(R.id.tv_node_content);
            TextView tvDes = holder.getView(R.id.tv_node_top_summary);
            VerticalDotView dotView = holder.getView(R.id.iv_node_vertical_divider);
            ViewGroup resources = holder.getView(R.id.layout_resources);
            LinearListView lvNodeChild = holder.getView(R.id.lv_node_children);
            //Hide lvNodeChild
            lvNodeChild.setVisibility(View.GONE);
            // Only the final child of the final group loses its dot line and bottom padding. Every
            // other child gets the dimen_16 gap below it.
            if (groupPosition == getGroupCount() - 1 && childPosition == getChildrenCount(groupPosition) - 1) {
                dotView.setVisibility(View.GONE);
                resources.setPadding(0, 0, 0, 0);
            } else {
                dotView.setVisibility(View.VISIBLE);
                resources.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_16));
            }
            tvDes.setTextColor(getResources().getColor(R.color.font_color_gray_light));
            BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity.TimeNodesEntity bean = getChild(groupPosition, childPosition);
            tvName.setText(bean.getTime());
            tvDes.setText(bean.getNote());
            tvContent.setText(bean.getAddress());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }


    }

    private void updateTimeNodes() {


        // Appends the marker only when it is not already last, so repeated calls do not stack
        // duplicates. A missing or empty list gets just the marker.
        if (timeNodesEntities == null) {
            timeNodesEntities = new ArrayList<BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity>();
        }
        // For days [Mon, Tue] the list becomes [Mon, Tue, THE END]. A later call sees THE END
        // already last and leaves the list as it is.
        if (timeNodesEntities.isEmpty() || !"THE END".equals(timeNodesEntities.get(timeNodesEntities.size() - 1).getDayIndex())) {
            BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity lastNodesEntity = new BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity();
            lastNodesEntity.setDayIndex("THE END");
            lastNodesEntity.setTimeDestinations(new ArrayList<BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity.TimeNodesEntity>());
            timeNodesEntities.add(lastNodesEntity);
        }

        // The first call attaches the adapter and expands the groups. Later calls reuse the
        // adapter and only notify it of the change.
        if (travelAdapter == null) {
            travelAdapter = new TravelNodeAdapter(timeNodesEntities, mContext);
            lvBustTimeNodeList.setAdapter(travelAdapter);
            initExPendListView();
        } else {
            travelAdapter.notifyData(timeNodesEntities);
        }
        // Recomputes the list height from its rows, so it has to run after the adapter has been
        // set or notified.
        ViewUtils.setListViewHeightBasedOnChildren(lvBustTimeNodeList);
    }

}
