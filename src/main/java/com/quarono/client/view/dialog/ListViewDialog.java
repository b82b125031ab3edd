/*
 * Shows a dialog listing SortBean names, with the first row highlighted at the start. Tapping a
 * row highlights it, passes the chosen bean to the caller's Listener and closes the dialog. init
 * must run after construction and before the dialog is shown, because it builds the content and
 * sizes the window.
 */
package com.quarono.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.ui.featurespotlistinfo.SortBean;
import com.quarono.client.util.DialogUtli;

import java.util.List;

/**
 * 列表任意项选择的对话框
 */
public class ListViewDialog extends Dialog {

    private ListView lv;

    private SortAdapter sortAdapter;

    public ListViewDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each call creates a new adapter, so the highlight goes back to row 0 rather than keeping an
     * earlier choice.
     */
    public void init(final List<SortBean> list, final Listener listener) {
        getWindow();
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) QuaronoApp.getInstance().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View rl = inflater.inflate(R.layout.dialog_listview, null);
        setContentView(rl);
        lv = (ListView) rl.findViewById(R.id.lv_dlv_lv);
        sortAdapter = new SortAdapter(getContext(), list, R.layout.item_area_line);
        lv.setAdapter(sortAdapter);
        sortAdapter.setSelectedPosition(0);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                sortAdapter.setSelectedPosition(position);
                // The listener gets the bean at the tapped position of the list given to init.
                listener.chose(list.get(position));
                dismiss();
            }
        });
        DialogUtli.windowDeploy(0, QuaronoApp.height, this);
        setCanceledOnTouchOutside(true);
    }

    class SortAdapter extends BSimpleEAdapter {

        /**
         * -1 highlights no row until setSelectedPosition is called; init sets 0 right away.
         */
        private int selectedPosition = -1;

        public SortAdapter(Context context, List datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List datas, Object obj) {
            SortBean bean = (SortBean) obj;
            TextView tv = (TextView) holder.getView(R.id.tv_ial_tv);
            tv.setText(bean.getName());
            // Each row is coloured by comparing its position with selectedPosition. The match
            // turns red and every other row black.
            if (selectedPosition == position) {
                tv.setTextColor(ListViewDialog.this.getContext().getResources().getColor(R.color.sip_red));
            } else {
                tv.setTextColor(ListViewDialog.this.getContext().getResources().getColor(R.color.sip_black));
            }
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
    }

    public interface Listener {
        void chose(SortBean bean);
    }
}
