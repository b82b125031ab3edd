/*
 * Binds BusLine items into the rows of a paging list adapter. covertView looks up each row's child
 * views through the holder, then fills in the price, the corner tag, the route description, the
 * image and the name from the item. Two flags are set from outside: isNeedPadding changes the
 * bottom spacing of rows, while isLine is only stored and read back. clear empties the backing
 * list in place and refreshes the list, and does nothing when no list was supplied.
 */
package com.quarono.client.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.bean.home.BusLine;
import com.quarono.client.util.ImageLoaderUtil;
import com.quarono.client.widget.RoundTextView;
import com.quarono.client.widget.pagelistview.PagingBaseAdapter;

import java.util.List;

public class LineAdapter extends PagingBaseAdapter<BusLine> {

    public LineAdapter(Context context, List<BusLine> datas, int layout) {
        super(context, datas, layout);
    }

    /**
     * Skips everything when getmDatas() returns null; otherwise it empties that list and calls
     * notifyDataSetChanged so the list redraws with no rows.
     */
    public void clear() {
        if (getmDatas() != null) {
            getmDatas().clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 是否需要边界
     */
    private boolean isNeedPadding = false;

    public boolean isNeedPadding() {
        return isNeedPadding;
    }

    public void setNeedPadding(boolean needPadding) {
        isNeedPadding = needPadding;
    }

    private boolean isLine = false;

    public boolean isLine() {
        return isLine;
    }

    public void setLine(boolean line) {
        this.isLine = line;
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List datas, Object item) {
        // With padding on, only the final position (datas.size() - 1) gets a bottom padding of
        // ToolUnit.dipTopx(10). Every other position is set back to zero, so a reused row that was
        // last before loses the extra space. With the flag off, padding is left as it is.
        if (isNeedPadding)
            if (position == datas.size() - 1) {
                holder.getmConvertView().setPadding(0, 0, 0, ToolUnit.dipTopx(10));
            } else {
                holder.getmConvertView().setPadding(0, 0, 0, 0);
            }
        RoundedImageView ivPackage = (RoundedImageView) holder.getView(R.id.iv_package);
        LinearLayout busFlagLayout = (LinearLayout) holder.getView(R.id.bus_flag_layout);
        TextView lineName = (TextView) holder.getView(R.id.line_name_tview);
        LinearLayout flagTaglayout = (LinearLayout) holder.getView(R.id.tag_layout);
        RoundTextView busFlag = (RoundTextView) holder.getView(R.id.bus_flag_tview);
        View leftflag = holder.getView(R.id.view_tag_left);
        View rightFlag = holder.getView(R.id.view_tag_right);
        TextView tvPackageDes = (TextView) holder.getView(R.id.tv_package_des);
        LinearLayout firstPriceLayout = (LinearLayout) holder.getView(R.id.linear_first_price);
        TextView firstPriceTextView = (TextView) holder.getView(R.id.tv_package_price);
        RelativeLayout secondPriceLayout = (RelativeLayout) holder.getView(R.id.price2_layout);
        // The second price block and the flag block are hidden on every bind, so no row ever shows
        // them.
        secondPriceLayout.setVisibility(View.GONE);
        LinearLayout flagLayout = (LinearLayout) holder.getView(R.id.flag_layout);
        flagLayout.setVisibility(View.GONE);
        //设置价格
        BusLine busLine = (BusLine) item;
        // A minimum price is shown with a "￥" prefix, so "58" becomes "￥58". A null or empty price
        // hides the whole price block instead of showing a bare sign.
        if (!TextUtils.isEmpty(busLine.getMinPrice())) {
            firstPriceTextView.setText("￥" + busLine.getMinPrice());
            firstPriceLayout.setVisibility(View.VISIBLE);
        } else {
            firstPriceLayout.setVisibility(View.GONE);
        }

        // No tag hides the tag layout. Otherwise the tag text is shown, and the left mark, the
        // right mark and the tag text all share one background colour.
        if (TextUtils.isEmpty(busLine.getTag())) flagTaglayout.setVisibility(View.GONE);
        else {//设置课角标
            flagTaglayout.setVisibility(View.VISIBLE);
            busFlag.setText(busLine.getTag());
            try {
                // A colour without "#" gets one prepended, so "FF6600" becomes "#FF6600" before
                // Color.parseColor. A string parseColor rejects throws IllegalArgumentException,
                // which the catch below turns into the same home_start_line_yellow used when no
                // colour is given.
                if (!TextUtils.isEmpty(busLine.getTagColor())) {
                    String color = busLine.getTagColor();
                    if (!color.contains("#")) color = "#" + busLine.getTagColor();
                    int colorInt = Color.parseColor(color);
                    leftflag.setBackgroundColor(colorInt);
                    rightFlag.setBackgroundColor(colorInt);
                    busFlag.setBackgroundColor(colorInt);
                } else {
                    int colorInt = getmContext().getResources().getColor(R.color.home_start_line_yellow);
                    rightFlag.setBackgroundColor(colorInt);
                    leftflag.setBackgroundColor(colorInt);
                    busFlag.setBackgroundColor(colorInt);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                int colorInt = getmContext().getResources().getColor(R.color.home_start_line_yellow);
                rightFlag.setBackgroundColor(colorInt);
                leftflag.setBackgroundColor(colorInt);
                busFlag.setBackgroundColor(colorInt);
            }
        }

        // The destinations value is placed after the 途经点: label as returned, with no null check.
        tvPackageDes.setText("途经点:" + busLine.getDestinations());

        // An empty image URL still goes through ImageLoader, pointed at default_img_square via
        // ImageLoaderUtil.displayFromDrawable. Both cases therefore replace whatever image a
        // reused row held.
        if (TextUtils.isEmpty(busLine.getImage())) {
            ImageLoader.getInstance().displayImage(ImageLoaderUtil.displayFromDrawable(R.drawable.default_img_square), ivPackage);
        } else ImageLoader.getInstance().displayImage(busLine.getImage(), ivPackage);
        lineName.setText(busLine.getName());
    }
}
