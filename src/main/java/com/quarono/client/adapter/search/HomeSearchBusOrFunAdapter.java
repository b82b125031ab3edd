/*
 * Shows every search result as a row with name, image and starting price, with no row cap and no
 * more-results row. getView inflates item_search_result_bus only when no view is recycled, and it
 * rebinds all three fields on every call. notifyDataSetChanged(List) replaces the backing list
 * before the redraw.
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
public class HomeSearchBusOrFunAdapter extends BaseAdapter {
    private List<SearchChildContent> dataList = new ArrayList<SearchChildContent>();
    private Context mContext;

    public HomeSearchBusOrFunAdapter(List<SearchChildContent> dataList, Context mContext) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list reference, so later getCount and getView calls read that same list.
     */
    public void notifyDataSetChanged(List<SearchChildContent> dataList) {
        this.dataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
        return dataList == null ? 0 : dataList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchChildContent childContent = getItem(position);
        if (convertView == null) {
            // Only one layout is used, so any recycled convertView fits every position.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_bus, parent, false);
        }

        ViewHolder holder = ViewHolder.get(convertView);
        TextView name = holder.getView(R.id.tv_name);
        // A null name becomes an empty string so a reused row loses the previous text.
        name.setText(childContent.getName() == null ? "" : childContent.getName());

        ImageView picImgView = holder.getView(R.id.iv_image);
        // Both branches call displayImage, so a reused ImageView never keeps the old picture; an
        // empty URL loads default_img_square instead.
        if (TextUtils.isEmpty(childContent.getImage())) {
            ImageLoader.getInstance().displayImage(ImageLoaderUtil.displayFromDrawable(R.drawable.default_img_square), picImgView);
        } else {
            ImageLoader.getInstance().displayImage(childContent.getImage(), picImgView);
        }
        TextView price = holder.getView(R.id.tv_price);
        // A price of "30" becomes "￥30 起", handed to CommenUtils.getSpannableStr with sip_gray2; a
        // null or empty price clears the field.
        price.setText(TextUtils.isEmpty(childContent.getLowestPrice()) ? ""
                : CommenUtils.getSpannableStr(mContext, String.format("￥%s 起", childContent.getLowestPrice()), R.color.sip_gray2));


        return convertView;
    }
}
