package com.quarono.client.util.pop;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.ui.featurespotlistinfo.AreasBean;

import java.util.List;

/**
 * Controls the area list and the line list of the filter popup
 */

public class FilterPopViewUtils {

    private Context mContext;
    private View mContentView;
    private ListView lv1;
    private ListView lv2;
    private AreaAdapter areaAdapter;
    private LineAdapter lineAdapter;
    int location;

    public FilterPopViewUtils(Context context, View contentView) {
        this.mContentView = contentView;
        this.mContext = context;
    }

    public interface ChoseLine {
        void chose(AreasBean.AreasEntity.LinesEntity bean);

        void choseArea(AreasBean.AreasEntity bean);
    }

    /**
     * Fills the area list, selects the default area and its lines, then wires area clicks. Expects
     * at least one area, since selectDefult reads the lines at the chosen index, which is 0 when
     * no area matches.
     */
    public void init(final AreasBean bean, final ChoseLine choseLine) {
        lv1 = (ListView) mContentView.findViewById(R.id.mlv_ddlv_first);
        lv2 = (ListView) mContentView.findViewById(R.id.mlv_ddlv_secend);
        areaAdapter = new AreaAdapter(mContext, bean.getAreas(), R.layout.item_province);
        lv1.setAdapter(areaAdapter);
        // Must run before the area listener is set, because it creates lineAdapter, which the area
        // click handler uses straight away.
        selectDefult(bean, choseLine);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                areaAdapter.setSelectedPosition(position);
                areaAdapter.notifyDataSetInvalidated();
                // Clears the line highlight so that no row from the previous area stays red after
                // the lines are swapped.
                lineAdapter.setSelectedPosition(-1);
                choseLine.choseArea(bean.getAreas().get(position));
                lineAdapter.refersh(bean.getAreas().get(position).getLines());
                // Replaces the line listener set in selectDefult. That listener reads location, so
                // it would keep picking lines from the default area.
                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        VdsAgent.onItemClick(this, parent, view, i, id);
                        lineAdapter.setSelectedPosition(i);
                        choseLine.chose(bean.getAreas().get(position).getLines().get(i));
                    }
                });
            }
        });
    }

    /**
     * Picks the area whose id equals the app's current area id. With no match it stays at 0, and
     * with several matches the last one wins.
     */
    private void selectDefult(AreasBean bean, final ChoseLine choseLine) {
        location = 0;
        for (int i = 0; i < bean.getAreas().size(); i++) {
            AreasBean.AreasEntity areasEntity = bean.getAreas().get(i);
            if (areasEntity.getId() == Integer.valueOf(QuaronoApp.getInstance().getAreaId()))
                location = i;
        }
        areaAdapter.setSelectedPosition(location);
        areaAdapter.notifyDataSetInvalidated();

        lineAdapter = new LineAdapter(mContext, bean.getAreas().get(location).getLines(),
                R.layout.item_area_line, 0);
        lv2.setAdapter(lineAdapter);
        // The first line is highlighted, but chose is not called for it until the user taps a
        // line.
        lineAdapter.setSelectedPosition(0);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                VdsAgent.onItemClick(this, parent, view, i, id);
                lineAdapter.setSelectedPosition(i);
                choseLine.chose(bean.getAreas().get(location).getLines().get(i));
            }
        });
    }

    /**
     * Shows the selected area in red with its check icon. A value of -1 means no row is selected.
     */
    class AreaAdapter extends BSimpleEAdapter {
        private int selectedPosition = -1;

        public AreaAdapter(Context context, List datas, int itemLayoutID) {
            super(context, datas, itemLayoutID);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List datas, Object item) {
            AreasBean.AreasEntity bean = (AreasBean.AreasEntity) item;
            TextView tv = ((TextView) holder.getView(R.id.tv_ipc_name));
            ImageView iv = ((ImageView) holder.getView(R.id.iv_ipc_chose));
            tv.setText(bean.getName());
            if (selectedPosition == position) {
                tv.setTextColor(mContext.getResources().getColor(R.color.sip_red));
                iv.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(mContext.getResources().getColor(R.color.sip_black));
                iv.setVisibility(View.GONE);
            }
        }

        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
        }
    }

    class LineAdapter extends BSimpleEAdapter {
        private int selectedPosition = -1;

        /**
         * pos is ignored. The selection stays -1 until setSelectedPosition is called.
         */
        public LineAdapter(Context context, List datas, int itemLayoutID, int pos) {
            super(context, datas, itemLayoutID);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List datas, Object item) {
            AreasBean.AreasEntity.LinesEntity bean = (AreasBean.AreasEntity.LinesEntity) item;
            TextView tv = ((TextView) holder.getView(R.id.tv_ial_tv));
            tv.setText(bean.getName());
            if (selectedPosition == position) {
                tv.setTextColor(mContext.getResources().getColor(R.color.sip_red));
            } else {
                tv.setTextColor(mContext.getResources().getColor(R.color.sip_black));
            }
        }

        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
        }
    }
}
