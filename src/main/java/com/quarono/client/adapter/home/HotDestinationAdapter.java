/*
 * Binds Destination items as name labels and highlights the one whose id matches currentChoose
 * with the red_rentange background and white text. On the first bind it captures the row layout's
 * background ConstantState and the text's color list. Rows that are not chosen are reset to those
 * captured defaults, which removes a highlight a row may still carry.
 */
package com.quarono.client.adapter.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.quarono.client.R;
import com.quarono.client.bean.home.destination.Destination;

import java.util.List;

public class HotDestinationAdapter extends BSimpleEAdapter<Destination> {

    private Destination currentChoose;

    /**
     * Set on the first covertView call only. The first bound row's background and colors are then
     * reused as the defaults for every row.
     */
    private boolean defaultsCaptured;
    private Drawable.ConstantState defaultBackground;
    private ColorStateList defaultTextColors;

    public HotDestinationAdapter(Context context, List<Destination> datas, int id) {
        super(context, datas, id);
    }

    public Destination getCurrentChoose() {
        return currentChoose;
    }

    public void setCurrentChoose(Destination currentChoose) {
        this.currentChoose = currentChoose;
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<Destination> datas, Object obj) {

        TextView city = (TextView) holder.getView(R.id.destination_name);
        LinearLayout root = (LinearLayout) holder.getView(R.id.item_root_layout);

        Destination destination = (Destination) obj;
        String name = destination.getName();

        city.setText(name);

        if (!defaultsCaptured) {
            defaultsCaptured = true;
            Drawable background = root.getBackground();
            // Storing the ConstantState instead of the Drawable lets newDrawable give each row its
            // own instance. A missing background stays null.
            defaultBackground = background == null ? null : background.getConstantState();
            defaultTextColors = city.getTextColors();
        }

        // Matching compares getId with ==. A null currentChoose highlights nothing.
        if (currentChoose != null && destination.getId() == currentChoose.getId()) {
            root.setBackgroundResource(R.drawable.red_rentange);
            city.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // Clears selected state and restores the captured background and colors, undoing the
            // red background and white text this row may still have.
            root.setSelected(false);
            city.setSelected(false);
            root.setBackgroundDrawable(defaultBackground == null ? null : defaultBackground.newDrawable());
            city.setTextColor(defaultTextColors);
        }
    }
}
