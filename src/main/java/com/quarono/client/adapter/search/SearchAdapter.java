/*
 * Backs a text-only search result list of at most maxSize rows, each with a name and a starting
 * price, where position maxSize - 1 shows a fixed "查看更多结果" row. getCount caps the count, while
 * getItemViewType and getView pick the same of two layouts per position so recycled views match.
 * notifyDataSetChanged(List) swaps the list and then redraws.
 */
package com.quarono.client.adapter.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ViewHolder;
import com.quarono.client.R;
import com.quarono.client.bean.search.SearchChildContent;
import com.quarono.client.util.CommenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表adapter
 */
public class SearchAdapter extends BaseAdapter {
    private List<SearchChildContent> dataList = new ArrayList<SearchChildContent>();
    private Context mContext;
    /**
     * Sets both the row cap and the more-results position, maxSize - 1.
     */
    private int maxSize = 0;

    public SearchAdapter(List<SearchChildContent> dataList, Context mContext, int maxSize) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.maxSize = maxSize;

    }

    /**
     * Keeps the given list reference itself rather than a copy.
     */
    public void notifyDataSetChanged(List<SearchChildContent> dataList) {
        this.dataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With maxSize 4, ten items give 4 rows with position 3 as the more-results row, and two
        // items give 2 plain rows.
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
        // Type 1 marks the more-results slot; it must agree with getView's layout branch or a
        // recycled view of the wrong layout would be handed back.
        return position != maxSize - 1 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchChildContent childContent = getItem(position);
        if (convertView == null) {
            // the last visible slot is the "more results" row
            if (position != maxSize - 1)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_text, parent, false);
            else
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_line, parent, false);
        }


        ViewHolder holder = ViewHolder.get(convertView);
        // The same test as the inflate branch, so the ids looked up exist in the inflated layout.
        if (position != maxSize - 1) {

            TextView name = holder.getView(R.id.tv_common);
            TextView price = holder.getView(R.id.tv_common_price);
            name.setText(childContent.getName() == null ? "" : childContent.getName());
            // A price of "8" becomes "￥8 起", styled through CommenUtils.getSpannableStr with
            // sip_gray2; an empty price clears the text so a reused row does not keep an old
            // price.
            price.setText(TextUtils.isEmpty(childContent.getLowestPrice()) ? ""
                    : CommenUtils.getSpannableStr(mContext, String.format("￥%s 起", childContent.getLowestPrice()), R.color.sip_gray2));
        } else {
            TextView moreTv = holder.getView(R.id.tv_more);
            // Only the fixed label is set; the item at this position is not displayed.
            moreTv.setText("查看更多结果");
        }

        return convertView;
    }
}
