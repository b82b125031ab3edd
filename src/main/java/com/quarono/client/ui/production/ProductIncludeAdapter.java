/*
 * Lists the items of a ticket package, one row each, building every row in code rather than from a
 * layout. getView reuses a row only when its tag is a RowHolder, binds the item's kind into a
 * bordered tag and its name beside it, and hides the tag when the kind is empty.
 */
package com.quarono.client.ui.production;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents of a ticket package on its detail screen: one row per item, its kind (e.g. hotel,
 * ticket) as a small tag before its name.
 */
public class ProductIncludeAdapter extends BaseAdapter {

    /**
     * The tag text and its border share this color, parsed once when the class loads.
     */
    private static final int COLOR_TAG = Color.parseColor("#E61E4B");
    private static final int COLOR_TEXT = Color.parseColor("#333333");

    private final Context context;
    private final List<BusTicketFullBean.PackageContentEntity> items;

    public ProductIncludeAdapter(Context context, List<BusTicketFullBean.PackageContentEntity> items) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing; a given
        // list is kept, not copied, so later changes to it show after notifyDataSetChanged.
        this.items = items == null ? new ArrayList<BusTicketFullBean.PackageContentEntity>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BusTicketFullBean.PackageContentEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A recycled view is reused only if build tagged it with a RowHolder; any other view, or
        // none, gets a new row, so the cast below cannot fail.
        if (convertView == null || !(convertView.getTag() instanceof RowHolder)) {
            holder = new RowHolder();
            convertView = holder.build(context);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        BusTicketFullBean.PackageContentEntity item = getItem(position);
        // A null kind shows as empty text, and an empty or null kind hides the tag with GONE, so
        // no blank bordered box or its margin is left.
        String kind = item.getTypeDesc();
        holder.tvType.setText(kind == null ? "" : kind);
        holder.tvType.setVisibility(TextUtils.isEmpty(kind) ? View.GONE : View.VISIBLE);
        // Rebound every time, since a recycled row still shows the previous item's name.
        holder.tvName.setText(item.getName() == null ? "" : item.getName());
        return convertView;
    }

    private static class RowHolder {
        TextView tvType;
        TextView tvName;

        View build(Context context) {
            // Pixels per dp: on a density 3.0 screen it is 3, so 6 * dp gives 18 px padding; the
            // cast truncates, so density 1.5 gives 1.
            int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, 6 * dp, 0, 6 * dp);

            tvType = new TextView(context);
            tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvType.setTextColor(COLOR_TAG);
            tvType.setPadding(4 * dp, dp, 4 * dp, dp);
            GradientDrawable border = new GradientDrawable();
            // One-dp stroke in the tag color with 2 dp corners draws the tag's outline.
            border.setStroke(dp, COLOR_TAG);
            border.setCornerRadius(2 * dp);
            tvType.setBackgroundDrawable(border);
            LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            typeParams.rightMargin = 8 * dp;
            row.addView(tvType, typeParams);

            tvName = new TextView(context);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvName.setTextColor(COLOR_TEXT);
            // Zero width with weight 1 gives the name all space left after the tag, so long names
            // wrap instead of pushing the tag out.
            row.addView(tvName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            // getView checks this tag on reuse, so it must be set before the row is returned.
            row.setTag(this);
            return row;
        }
    }
}
