/*
 * Shows the final results of a line search as text rows of name and starting price, hiding the
 * price when it is missing or zero.
 */
package com.quarono.client.adapter.search;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.quarono.client.R;
import com.quarono.client.bean.search.SearchChildContent;
import com.quarono.client.util.CommenUtils;

import java.util.List;

/**
 * 搜索-搜索线路-最终结果
 */
public class SearchResourceAdapter extends BSimpleEAdapter<SearchChildContent> {
    public SearchResourceAdapter(Context context, List<SearchChildContent> datas, int id) {
        super(context, datas, id);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<SearchChildContent> datas, Object obj) {
        SearchChildContent childContent = (SearchChildContent) obj;
        TextView name = (TextView) holder.getView(R.id.tv_common);
        TextView price = (TextView) holder.getView(R.id.tv_common_price);
        name.setText(childContent.getName() == null ? "" : childContent.getName());
        // The price "0" is treated like a missing price and clears the field, so "0" shows
        // nothing.
        if(TextUtils.isEmpty(childContent.getLowestPrice()) || TextUtils.equals("0",childContent.getLowestPrice())){
            price.setText("");
        }else
            price.setText(CommenUtils.getSpannableStr(mContext, String.format("￥%s起",childContent.getLowestPrice()), R.color.sip_light_gray));

    }
}
