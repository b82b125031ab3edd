/*
 * Backs the global search result list, showing at most maxSize rows of name, image and starting
 * price, where position maxSize - 1 shows a fixed "查看更多结果" row instead of item data. getCount caps
 * the row count, while getViewTypeCount, getItemViewType and getView agree on which position uses
 * the second layout. notifyDataSetChanged(List) swaps the backing list and then asks the list view
 * to redraw.
 */
package com.quarono.client.adapter.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.bean.search.SearchChildContent;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局搜索结果
 */
public class HomeSearchAdapter extends BaseAdapter {
    private List<SearchChildContent> dataList = new ArrayList<SearchChildContent>();
    private Context mContext;
    /**
     * Caps the number of rows and also fixes the position, maxSize - 1, that shows the
     * more-results row.
     */
    private int maxSize = 0;

    public HomeSearchAdapter(List<SearchChildContent> dataList, Context mContext, int maxSize) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.maxSize = maxSize;

    }

    /**
     * Keeps the caller's list reference itself, so getCount and getView read that list from now
     * on.
     */
    public void notifyDataSetChanged(List<SearchChildContent> dataList) {
        this.dataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With maxSize 5, eight items give 5 rows and three items give 3 rows, so a list shorter
        // than maxSize never reaches the more-results position.
        return dataList == null ? 0 : (dataList.size()) > maxSize ? maxSize : dataList.size();
    }

    @Override
    public SearchChildContent getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the layout choice in getView, because the list view recycles views per type
        // and a returned convertView has to come from the layout this position needs.
        return position == maxSize - 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched before the layout branch, and not read when this is the more-results row.
        SearchChildContent childContent = getItem(position);
        if (convertView == null) {
            // the last visible slot is the "more results" row
            if (position != maxSize - 1)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_bus, parent, false);
            else
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_line, parent, false);
        }


        ViewHolder holder = ViewHolder.get(convertView);
        if (position != maxSize - 1) {

            TextView name = holder.getView(R.id.tv_name);
            // A null name becomes an empty string so a reused row does not keep the previous
            // item's name.
            name.setText(childContent.getName() == null ? "" : childContent.getName());

            ImageView picImgView = holder.getView(R.id.iv_image);
            // Both branches call displayImage, so a reused ImageView is always reloaded; an empty
            // URL loads default_img_square.
            if (TextUtils.isEmpty(childContent.getImage())) {
                ImageLoader.getInstance().displayImage(ImageLoaderUtil.displayFromDrawable(R.drawable.default_img_square), picImgView);
            } else {
                ImageLoader.getInstance().displayImage(childContent.getImage(), picImgView);
            }
            TextView price = holder.getView(R.id.tv_price);
            // A price of "12" becomes "￥12 起", passed to CommenUtils.getSpannableStr with
            // sip_gray2; an empty price clears the field.
            price.setText(TextUtils.isEmpty(childContent.getLowestPrice()) ? ""
                    : CommenUtils.getSpannableStr(mContext, String.format("￥%s 起", childContent.getLowestPrice()), R.color.sip_gray2));
        } else {
            TextView moreTv = holder.getView(R.id.tv_more);
            // Only this fixed label is set; the item at this position is not shown.
            moreTv.setText("查看更多结果");
        }

        return convertView;
    }
}
