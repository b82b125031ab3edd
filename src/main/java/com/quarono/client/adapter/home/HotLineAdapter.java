/*
 * Binds BusRouteChildBean lines as name labels and highlights the one whose name equals
 * currentChoose with the red_rentange background and white text. On the first bind it captures the
 * row layout's background ConstantState and the text's color list. Rows that are not chosen get
 * those defaults back, and a null name is shown as empty text.
 */
package com.quarono.client.adapter.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.quarono.client.R;
import com.quarono.client.ui.route.bean.BusRouteChildBean;

import java.util.List;

public class HotLineAdapter extends BSimpleEAdapter<BusRouteChildBean> {

    /**
     * Holds a line name, not a bean; a row is chosen only when its name is equal to this value.
     */
    private String currentChoose;

    private boolean defaultsCaptured;
    private Drawable.ConstantState defaultBackground;
    private ColorStateList defaultTextColors;

    public HotLineAdapter(Context context, List<BusRouteChildBean> datas, int id) {
        super(context, datas, id);
    }

    public String getCurrentChoose() {
        return currentChoose;
    }

    public void setCurrentChoose(String currentChoose) {
        this.currentChoose = currentChoose;
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<BusRouteChildBean> datas, Object obj) {

        TextView city = (TextView) holder.getView(R.id.line_name);
        LinearLayout root = (LinearLayout) holder.getView(R.id.item_root_layout);

        BusRouteChildBean trip = (BusRouteChildBean) obj;
        String name = trip.getName();

        city.setText(name == null ? "" : name);

        // Runs once per adapter. The first bound row supplies the default background and text
        // colors used for all later unselected rows.
        if (!defaultsCaptured) {
            Drawable bg = root.getBackground();
            defaultBackground = bg == null ? null : bg.getConstantState();
            defaultTextColors = city.getTextColors();
            defaultsCaptured = true;
        }

        // A null or empty currentChoose highlights nothing. The match is on the exact name, so two
        // lines with the same name would both be highlighted.
        if (!TextUtils.isEmpty(currentChoose) && currentChoose.equals(name)) {
            root.setBackgroundResource(R.drawable.red_rentange);
            city.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // Restores the captured defaults, each row getting a fresh drawable from the stored
            // ConstantState, so a row highlighted before loses its red background and white text.
            root.setSelected(false);
            city.setSelected(false);
            root.setBackgroundDrawable(defaultBackground == null ? null : defaultBackground.newDrawable());
            city.setTextColor(defaultTextColors);
        }
    }
}
