/*
 * Binds up to ten direct buses of a line. When the data holds ten or more, the tenth cell turns
 * into an "all buses" tile showing total. A touch release on that tile opens the line's bus list
 * with lineID and lineName, and on any other cell it opens ticket info for that bus's id. total,
 * lineID and lineName come only from setters and are read at bind or touch time, so they must be
 * set before that.
 */
package com.quarono.client.adapter.line;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.line.LineDetailBusActivity;
import com.quarono.client.bean.bus.LineBusBean;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.SkipUtils;

import java.util.List;
import java.util.Locale;

public class LineBusAdapter extends BSimpleEAdapter<LineBusBean.BusBean> {

    /**
     * getCount returns the smaller of the list size and this cap, for example 15 buses give 10
     * cells and 4 give 4, or 0 for null data.
     */
    public final int ITEM_MAX_NUM = 10;

    /**
     * Set from outside rather than taken from the list size, and 0 until setTotal is called. It is
     * read only when the tile is rendered.
     */
    private int total = 0;
    private String lineName;
    protected long lineID;


    public int getTotal() {
        return total;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public long getLineID() {
        return lineID;
    }

    public void setLineID(long lineID) {
        this.lineID = lineID;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public LineBusAdapter(Context context, List<LineBusBean.BusBean> datas, int layoutId){
        super(context, datas, layoutId);
    }


    @Override
    public int getCount() {
        // 因为多了一个更多直达巴士
        return getmDatas() == null ? 0 : getmDatas().size() < ITEM_MAX_NUM ? getmDatas().size() : ITEM_MAX_NUM;
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<LineBusBean.BusBean> datas, Object obj) {
        ImageView picImgView = (ImageView) holder.getView(R.id.bg_imgView);
        ImageView shadowImgView = (ImageView) holder.getView(R.id.shadow_imgView);
        TextView flagNameView = (TextView) holder.getView(R.id.flag_name_tView);

        TextView moreNameView = (TextView) holder.getView(R.id.more_name_tView);
        ImageView moreIconView = (ImageView) holder.getView(R.id.more_icon_imgView);

        TextView nameTview = (TextView) holder.getView(R.id.tv_name_tview);
        TextView priceTview = (TextView) holder.getView(R.id.tv_price_tview);

        ViewGroup view = (ViewGroup) holder.getView(R.id.item_root_layout);
        LineBusBean.BusBean data = (LineBusBean.BusBean) obj;

        // This visibility is set again by the branches below.
        if(!TextUtils.isEmpty(data.getPrice())) {
            String sellingPrice = String.format(Locale.CHINESE,"￥%s 起",data.getPrice());
            priceTview.setText(CommenUtils.getSpannableStr(getmContext(),sellingPrice,R.color.sip_gray2));
            priceTview.setVisibility(View.VISIBLE);
        } else {
            priceTview.setVisibility(View.GONE);
            priceTview.setText("");
        }

        // 可以公用holder，在需要隐藏或者显示的进行标识
        if(datas.size() >= ITEM_MAX_NUM &&  position == ITEM_MAX_NUM -1){
            String content = String.format(Locale.CHINA, "全部\n%s个直达巴士", total);

            moreNameView.setText(content);
            moreNameView.setVisibility(View.VISIBLE);
            moreIconView.setVisibility(View.VISIBLE);

            flagNameView.setVisibility(View.GONE);
            shadowImgView.setVisibility(View.VISIBLE);
            nameTview.setVisibility(View.GONE);
            priceTview.setVisibility(View.GONE);
        }
        else
        {
            nameTview.setVisibility(View.VISIBLE);
            // Restores views that an earlier bind of this recycled row as the tile may have
            // hidden.
            priceTview.setVisibility(TextUtils.isEmpty(data.getPrice()) ? View.GONE : View.VISIBLE);
            moreNameView.setText("");
            flagNameView.setVisibility(View.VISIBLE);
            moreNameView.setVisibility(View.GONE);
            moreIconView.setVisibility(View.GONE);
            shadowImgView.setVisibility(View.GONE);
        }
        // A placeholder drawable is shown when there is no image URL.
        if(TextUtils.isEmpty(data.getImage())) picImgView.setImageResource(R.drawable.default_img_retange);
        else ImageLoader.getInstance().displayImage(data.getImage(),picImgView);

        // Name and type are set even on the tile, where those views are hidden.
        nameTview.setText(data.getName());
        flagNameView.setText(data.getTypeName());

        // Navigation happens only on ACTION_UP, and returning true consumes that event. Every
        // other action returns false and goes to the view's own handling.
        holder.getmConvertView().setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (datas.size() >= ITEM_MAX_NUM && position == ITEM_MAX_NUM - 1) {
                    Intent intent = new Intent(getmContext(), LineDetailBusActivity.class);
                    // The extras are keyed "lineId" and "lineName".
                    intent.putExtra("lineId", lineID);
                    intent.putExtra("lineName", lineName);
                    getmContext().startActivity(intent);
                } else {
                    SkipUtils.toBusTicketInfoActivity(getmContext(), data.getId(), 0);
                }
                return true;
            }
            return false;
        });
    }
}
