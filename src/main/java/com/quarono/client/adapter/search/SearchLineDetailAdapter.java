/*
 * Previews bus line search results as text rows of name and starting price, always using the
 * item_common_text layout.
 */
package com.quarono.client.adapter.search;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.quarono.client.R;
import com.quarono.client.ui.busline.BusLineDetailSearchBean;
import com.quarono.client.util.CommenUtils;

import java.util.List;

/**
 * 搜索线路结果预览
 */
public class SearchLineDetailAdapter extends BSimpleEAdapter<BusLineDetailSearchBean> {

    /**
     * The layout is fixed here, so callers pass only the context and the data list.
     */
    public SearchLineDetailAdapter(Context context, List<BusLineDetailSearchBean> datas) {
        super(context, datas, R.layout.item_common_text);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<BusLineDetailSearchBean> datas, Object obj) {
        BusLineDetailSearchBean bean = (BusLineDetailSearchBean) obj;
        TextView name = (TextView) holder.getView(R.id.tv_common);
        TextView price = (TextView) holder.getView(R.id.tv_common_price);
        name.setText(bean.getName() == null ? "" : bean.getName());
        // A price of "15" becomes "￥15 起", styled through CommenUtils.getSpannableStr with
        // sip_gray2; an empty price clears the field, and a null name shows as empty text.
        price.setText(TextUtils.isEmpty(bean.getLowestPrice()) ? ""
                : CommenUtils.getSpannableStr(mContext, String.format("￥%s 起", bean.getLowestPrice()), R.color.sip_gray2));

    }
}
