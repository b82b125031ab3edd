/*
 * Shows bus lines grouped by area, read from the fragment's arguments, with optional grid headers
 * of already-bought lines and hot lines above the list. initParms stores the serialized AreaLines
 * and two int flags. initView later uses them either to show the empty layout or to build the
 * headers and attach them with the grouped adapter in initPinned. A tap on a line in either grid
 * or on a child row reaches doItemClick. In choose mode it posts the line id on the event bus and
 * finishes the host activity; otherwise it opens a screen picked by the from flag.
 */
package com.quarono.client.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BaseLazyFragment;
import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.drivingassisstantHouse.library.widget.CustomGridView;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.activity.home.FunWayActivity;
import com.quarono.client.activity.line.LineDetailActivity;
import com.quarono.client.activity.line.RouteLineActivity;
import com.quarono.client.adapter.home.HotLineAdapter;
import com.quarono.client.adapter.home.RouteLineAdapter;
import com.quarono.client.bean.home.funway.AreaLines;
import com.quarono.client.event.OnLineChangedEvent;
import com.quarono.client.ui.route.bean.BusRouteChildBean;
import com.quarono.client.util.AreaUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class TripLineFragment extends BaseLazyFragment {

    @Bind(R.id.lv_lines)
    ExpandableListView lvLines;
    @Bind(R.id.layout_refresh)
    PtrClassicFrameLayout layoutRefresh;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;

    /**
     * Each adapter stays null until its header is built, and that header's click listener reads
     * items back from it.
     */
    private HotLineAdapter hotLineAdapter, hasBuyLineAdapter;
    private AreaLines mAreaLines;
    private RouteLineAdapter mRouteAdapter;
    /**
     * Compared with RouteLineActivity.LINE_TYPE_CHOOSE in doItemClick to choose between returning
     * a selection and opening a screen.
     */
    private int type;
    private int from;
    private CustomGridView hotGridView, hadBuyGridview;

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_trip_line;
    }

    @Override
    public void initParms(Bundle parms) {
        super.initParms(parms);

        // Without arguments, mAreaLines stays null, so initView shows the empty layout. A missing
        // int key leaves type or from at 0.
        if (parms != null) {
            mAreaLines = (AreaLines) parms.getSerializable("data");
            type = parms.getInt("type");
            from = parms.getInt("from");
        }
    }

    //设置热门线路
    private View doAddHot() {
        // Returns null when there is no data or the hot list is null or empty, and initPinned then
        // adds no hot header.
        View itemView = null;

        if (mAreaLines != null) {
            List<BusRouteChildBean> list = mAreaLines.getHots();

            if (list != null && list.size() > 0) {
                itemView = AreaUtil.getHeader(getContext());

                TextView titleTextView = (TextView) itemView.findViewById(R.id.flag_tview);
                titleTextView.setText("热门线路");
                hotGridView = (CustomGridView) itemView.findViewById(R.id.hot_destination_gridview);

                // The cast requires the grid's parent in the header layout to be a LinearLayout.
                // The margins are 20dp left and right and 15dp top and bottom, converted to
                // pixels.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) hotGridView.getLayoutParams();
                param.setMargins(ToolUnit.dipTopx(20.0F), ToolUnit.dipTopx(15.0F), ToolUnit.dipTopx(20.0F), ToolUnit.dipTopx(15.0F));
                hotGridView.setLayoutParams(param);

                hotGridView.setNumColumns(2);
                hotLineAdapter = new HotLineAdapter(getContext(), list, R.layout.item_hot_line);
                hotGridView.setAdapter(hotLineAdapter);
                hotGridView.setOnItemClickListener((parent, view, position, id) -> {
                    // position indexes the grid's own adapter, so the bean comes from
                    // hotLineAdapter rather than from the list view.
                    BusRouteChildBean bean = hotLineAdapter.getItem(position);
                    doItemClick(bean.getId());
                });
            }
        }

        return itemView;
    }

    //设置用户已购买的线路
    private View doAddHasBuy() {
        View itemView = null;

        if (mAreaLines != null) {
            // Same building steps as doAddHot, but for bought lines with a string-resource title;
            // returns null when that list is null or empty.
            List<BusRouteChildBean> list = mAreaLines.getHaveLines();

            if (list != null && list.size() > 0) {
                itemView = AreaUtil.getHeader(getContext());
                TextView titleTextView = (TextView) itemView.findViewById(R.id.flag_tview);
                titleTextView.setText(R.string.customer_has_ordered_promote);
                hadBuyGridview = (CustomGridView) itemView.findViewById(R.id.hot_destination_gridview);

                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) hadBuyGridview.getLayoutParams();
                param.setMargins(ToolUnit.dipTopx(20.0F), ToolUnit.dipTopx(15.0F), ToolUnit.dipTopx(20.0F), ToolUnit.dipTopx(15.0F));
                hadBuyGridview.setLayoutParams(param);
                hasBuyLineAdapter = new HotLineAdapter(getContext(), list, R.layout.item_hot_line);
                hadBuyGridview.setNumColumns(2);
                hadBuyGridview.setAdapter(hasBuyLineAdapter);
                hadBuyGridview.setOnItemClickListener((parent, view, position, id) -> {
                    BusRouteChildBean bean = hasBuyLineAdapter.getItem(position);
                    doItemClick(bean.getId());
                });
            }
        }

        return itemView;
    }

    /*
    初始化下面的分组
     */
    private void initPinned(View headerView, View hotHeader) {
        if (mAreaLines != null) {
            // Headers are added before setAdapter, bought first and hot second, so the bought grid
            // appears at the top.
            mRouteAdapter = new RouteLineAdapter(getContext(), R.layout.item_simple_text,
                    R.layout.item_line_new, mAreaLines.getAreaLines());

            if (headerView != null)
                lvLines.addHeaderView(headerView);
            if (hotHeader != null)
                lvLines.addHeaderView(hotHeader);
            lvLines.setAdapter(mRouteAdapter);
            // Returning true consumes group clicks, so tapping a group header never collapses the
            // groups expanded below.
            lvLines.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
            // groupPosition and childPosition are indexes into the area groups and their lines,
            // with no offset for the header views.
            lvLines.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                BusRouteChildBean bean = mRouteAdapter.getChild(groupPosition, childPosition);
                doItemClick(bean.getId());
                return false;
            });

            // Expands every group once at setup; for example, three areas expand groups 0, 1 and
            // 2.
            for (int i = 0; i < mAreaLines.getAreaLines().size(); i++) {
                lvLines.expandGroup(i);
            }
        }
    }

    //初始化子view的方法
    @Override
    public void initView(View view) {
        // Pull-to-refresh is switched off, since the lines come only from the arguments.
        layoutRefresh.setEnabled(false);

        // Only the area groups decide the empty state. With hot or bought lines but no area lines,
        // only the empty layout is shown.
        if (mAreaLines == null || mAreaLines.getAreaLines() == null || mAreaLines.getAreaLines().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);

            // Both headers are built first because initPinned adds them to the list before setting
            // its adapter.
            View hasBuy = doAddHasBuy(); //已购买的线路
            View hot = doAddHot();

            initPinned(hasBuy, hot);
        }
    }

    private void doItemClick(Long lineId) {
        // In choose mode the id goes to bus subscribers, and the hosting activity, reached through
        // mContext, is closed.
        if (type == RouteLineActivity.LINE_TYPE_CHOOSE) {
            Bus.getDefault().post(new OnLineChangedEvent(lineId));
            mContext.finish();
        } else
            goToActivity(lineId);
    }

    private void goToActivity(long lineId) {
        // A from of 0 opens FunWayActivity; any other value opens LineDetailActivity.
        Intent intent = new Intent(mContext, from == 0 ? FunWayActivity.class : LineDetailActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", lineId);
        startActivity(intent);
    }

}
