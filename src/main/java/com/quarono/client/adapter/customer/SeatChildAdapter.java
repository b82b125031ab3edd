/*
 * Writes each seat string into its own grid cell, using the first TextView found in the cell
 * layout the caller names; a null item shows as empty text.
 */
package com.quarono.client.adapter.customer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;

import java.util.List;

/**
 * The seat numbers of one section, one cell each, for the grid inside a {@link SeatAdapter} row.
 * The cell layout is a TextView, or holds one.
 */
public class SeatChildAdapter extends BSimpleEAdapter<String> {

    public SeatChildAdapter(Context context, List<String> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<String> datas, Object obj) {
        TextView seatText = findTextView(holder.getmConvertView());
        // A layout with no TextView leaves the cell blank instead of failing.
        if (seatText != null) {
            seatText.setText(obj == null ? "" : String.valueOf(obj));
        }
    }

    /**
     * Searches depth-first, the view itself before its children, in child order, and returns the
     * first TextView or subclass met; for example, a cell holding an ImageView and then a TextView
     * yields that TextView.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
