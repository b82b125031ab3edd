/*
 * Shows a two-column picker: the left list holds areas and the right list holds the lines of the
 * highlighted area. init inflates the layout, fills the left list and calls selectDefult.
 * selectDefult highlights the area whose id matches the app's current area id, builds the right
 * list for that area and sizes the window. Tapping an area highlights it, reports it through
 * ChoseLine.choseArea and swaps the right list to that area's lines. Tapping a line reports it
 * through ChoseLine.chose and dismisses the dialog. Each adapter keeps its own selected index, and
 * every listener reads from the same CommonBean passed to init.
 */
package com.quarono.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.quarono.client.bean.CommonBean;
import com.quarono.client.ui.featurespotlistinfo.AreasBean;
import com.quarono.client.util.DialogUtli;

import java.util.List;

/**
 * 双联弹窗
 */
public class DoubleListViewDialog extends Dialog {
    public DoubleListViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private ListView lv1;
    private ListView lv2;
    private AreaAdapter areaAdapter;
    private LineAdapter lineAdapter;

    /**
     * 弹窗初始化
     */
    public void init(final CommonBean<AreasBean> data, final ChoseLine choseLine) {
        getWindow();

        //去掉顶部的title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) QuaronoApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_doublelv, null);

        setContentView(view);
        lv1 = (ListView) view.findViewById(R.id.mlv_ddlv_first);
        lv2 = (ListView) view.findViewById(R.id.mlv_ddlv_secend);
        areaAdapter = new AreaAdapter(getContext(), data.getData().getAreas(), R.layout.item_province);
        lv1.setAdapter(areaAdapter);
        // Must run after areaAdapter is set, since it highlights through it and creates
        // lineAdapter, which the area click handler below depends on.
        selectDefult(data, choseLine);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                areaAdapter.setSelectedPosition(position);
                areaAdapter.notifyDataSetInvalidated();
                // Clears the line highlight so that no row in the newly shown list stays marked at
                // the row index picked for the previous area.
                lineAdapter.setSelectedPosition(-1);
                choseLine.choseArea(data.getData().getAreas().get(position));
                lineAdapter.refersh(data.getData().getAreas().get(position).getLines());
                // A new line listener replaces the one from selectDefult and captures this area's
                // position, so a tapped line is looked up in the area now shown rather than in the
                // default area at location.
                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                        VdsAgent.onItemClick(this, parent, view, position2, id);
                        lineAdapter.setSelectedPosition(position2);
                        choseLine.chose(data.getData().getAreas().get(position).getLines().get(position2));
                        DoubleListViewDialog.this.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Index of the default area found by selectDefult; the default line listener reads it when a
     * line is tapped.
     */
    int location;

    /**
     * Scans every area and keeps the last one whose id equals the app's area id. With area ids 3,
     * 7 and 9 and an app area id of 7, location becomes 1; with no match it stays 0.
     */
    private void selectDefult(final CommonBean<AreasBean> data, final ChoseLine choseLine) {
        location = 0;
        for (int i = 0; i < data.getData().getAreas().size(); i++) {
            AreasBean.AreasEntity entity = data.getData().getAreas().get(i);
            if (entity.getId() == Integer.valueOf(QuaronoApp.getInstance().getAreaId())) {
                location = i;
            }
        }
        areaAdapter.setSelectedPosition(location);
        areaAdapter.notifyDataSetInvalidated();
        lineAdapter = new LineAdapter(getContext(), data.getData().getAreas().get(location).getLines(), R.layout.item_area_line, 0);
        lv2.setAdapter(lineAdapter);
        // Marks the first line of the default area as the current choice.
        lineAdapter.setSelectedPosition(0);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                lineAdapter.setSelectedPosition(position);
                choseLine.chose(data.getData().getAreas().get(location).getLines().get(position));
                DoubleListViewDialog.this.dismiss();
            }
        });
        // Window sizing and cancel-on-outside-touch are applied here, so they are in place as soon
        // as init returns.
        DialogUtli.windowDeploy(0, QuaronoApp.height, this);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Callback for the two picks: choseArea fires on every area tap, and chose fires once on a
     * line tap just before the dialog closes.
     */
    public interface ChoseLine {
        void choseArea(AreasBean.AreasEntity areas);

        void chose(AreasBean.AreasEntity.LinesEntity lines);
    }


    /**
     * Adapter for the left column; a selectedPosition of -1 leaves every row unhighlighted.
     */
    class AreaAdapter extends BSimpleEAdapter {


        public AreaAdapter(Context context, List datas, int layoutId) {
            super(context, datas, layoutId);
            selectedPosition = -1;
        }

        private int selectedPosition = -1;

        @Override
        public void covertView(SimpleAdapterHolder holder, final int position, List datas, Object _item) {
            AreasBean.AreasEntity areasEntity = (AreasBean.AreasEntity) _item;
            TextView nameTv = (TextView) holder.getView(R.id.tv_ipc_name);
            ImageView choseIv = (ImageView) holder.getView(R.id.iv_ipc_chose);
            nameTv.setText(areasEntity.getName());
            // Only the selected row gets red text and a visible check icon. Every other row is set
            // back to black with the icon gone, because rows are reused.
            if (selectedPosition == position) {
                nameTv.setTextColor(DoubleListViewDialog.this.getContext().getResources().getColor(R.color.sip_red));
                choseIv.setVisibility(View.VISIBLE);
            } else {
                nameTv.setTextColor(DoubleListViewDialog.this.getContext().getResources().getColor(R.color.sip_black));
                choseIv.setVisibility(View.GONE);
            }
        }


        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }


    }

    /**
     * Adapter for the right column: the selected row is drawn in red text and the others in black,
     * with no icon.
     */
    class LineAdapter extends BSimpleEAdapter {

        public LineAdapter(Context context, List datas, int layoutId, int defultPosition) {
            super(context, datas, layoutId);
        }

        private int selectedPosition = -1;

        @Override
        public void covertView(SimpleAdapterHolder holder, final int position, List datas, Object _item) {
            AreasBean.AreasEntity.LinesEntity entity = (AreasBean.AreasEntity.LinesEntity) _item;
            TextView nameTv = (TextView) holder.getView(R.id.tv_ial_tv);
            nameTv.setText(entity.getName());
            if (selectedPosition == position) {
                nameTv.setTextColor(DoubleListViewDialog.this.getContext().getResources().getColor(R.color.sip_red));
            } else {
                nameTv.setTextColor(DoubleListViewDialog.this.getContext().getResources().getColor(R.color.sip_black));
            }
        }

        public void setSelectedPosition(int position) {

            selectedPosition = position;
        }


    }
}
