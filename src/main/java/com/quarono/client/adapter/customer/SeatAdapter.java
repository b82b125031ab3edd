/*
 * Shows a list of seat sections, each with a title and a nested grid of seat labels. When a good
 * choice has been made, set through setGoodChoose, every row shows a fixed heading and the same
 * white background. Otherwise each row shows its section name and a background chosen by its
 * position, so the rows join into one block.
 */
package com.quarono.client.adapter.customer;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.widget.CustomGridView;
import com.quarono.client.R;
import com.quarono.client.bean.seat.SeatEntity;

import java.util.List;

public class SeatAdapter extends BSimpleEAdapter<SeatEntity> {
    /**
     * Switches every row between the section view and the result view; the default is the section
     * view.
     */
    boolean isGoodChoose = false;

    public SeatAdapter(Context context, List<SeatEntity> mDatas, int mItemLayoutId) {
        super(context, mDatas, mItemLayoutId);
    }

    public boolean isGoodChoose() {
        return isGoodChoose;
    }

    public void setGoodChoose(boolean goodChoose) {
        isGoodChoose = goodChoose;
    }

    @Override
    public void covertView(SimpleAdapterHolder helper, int position, List<SeatEntity> mDatas, Object item) {
        SeatEntity entity = (SeatEntity) item;
        TextView lineName = (TextView) helper.getView(R.id.tv_line_name);
        CustomGridView grid = (CustomGridView) helper.getView(R.id.grid_seats);
        // A new child adapter is created on each bind, so the grid always shows the seats of the
        // entity at this position.
        SeatChildAdapter adapter = new SeatChildAdapter(getmContext(), entity.getSeats(), R.layout.item_seat_text);
        grid.setAdapter(adapter);

        LinearLayout rootLayout = (LinearLayout) helper.getView(R.id.root_layout);
        View typeColorView = helper.getView(R.id.type_color_view);

        if (!isGoodChoose) {
            lineName.setText(entity.getSectionName() == null ? "" : entity.getSectionName());
            // With one row it uses a single white card. With more rows, the first uses the top
            // shape, the last uses the bottom shape and shows the colour strip, and the rest use
            // the middle shape. For example, with 3 rows, positions 0, 1 and 2 get the top, middle
            // and bottom shapes.
            if (mDatas.size() == 1) {
                rootLayout.setBackgroundResource(R.drawable.bg_top_rentage_white);
            } else {
                if (position == 0) {
                    rootLayout.setBackgroundResource(R.drawable.hole_bg_top);
                    typeColorView.setVisibility(View.GONE);
                } else if (position == mDatas.size() - 1) {
                    typeColorView.setVisibility(View.VISIBLE);
                    rootLayout.setBackgroundResource(R.drawable.hole_bg_bottom);
                } else {
                    rootLayout.setBackgroundResource(R.drawable.hole_bg_middle);
                    typeColorView.setVisibility(View.GONE);
                }
            }
        } else {
            // In the result view the section name is replaced by a fixed heading, and the colour
            // strip is always shown.
            lineName.setText("您的座位号为:");
            typeColorView.setVisibility(View.VISIBLE);
            rootLayout.setBackgroundResource(R.drawable.bg_top_rentage_white);
        }
    }
}
