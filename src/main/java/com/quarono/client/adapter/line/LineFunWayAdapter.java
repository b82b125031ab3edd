/*
 * Shows up to ten fun products of a line in a nested list, and turns the tenth slot into a "view
 * all" tile when there are at least ten items. covertView fills each row and attaches a touch
 * handler that opens either the product detail or, from the tile, the fun-way filter screen. The
 * total shown on the tile, and the line id and type list used by the tile, come from setters that
 * the owning adapter calls before binding.
 */
package com.quarono.client.adapter.line;

import android.content.Context;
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
import com.quarono.client.bean.bus.LineFunBean;
import com.quarono.client.bean.home.funway.FunWayType;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.SkipUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineFunWayAdapter extends BSimpleEAdapter<LineFunBean.FunProductBean> {
    public final int ITEM_MAX_NUM = 10;
    /**
     * Defaults to 0, so the tile reads zero until setTotal is called.
     */
    private int total = 0;

    private long LineId;
    public ArrayList<FunWayType> mAllTypes;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setLineId(long lineId) {
        this.LineId = lineId;
    }

    public void setmAllTypes(ArrayList<FunWayType> mAllTypes) {
        this.mAllTypes = mAllTypes;
    }

    public LineFunWayAdapter(Context context, List<LineFunBean.FunProductBean> datas, int id) {
        super(context, datas, id);
    }

    @Override
    public int getCount() {
        // Caps the row count at ITEM_MAX_NUM; for 14 items getCount returns 10, and items 10 to 13
        // are never shown.
        return null == getmDatas() ? 0 : getmDatas().size() < ITEM_MAX_NUM ? getmDatas().size() : ITEM_MAX_NUM;
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<LineFunBean.FunProductBean> datas, Object obj) {
        ImageView picImgView = holder.getView(R.id.bg_imgView);
        ImageView shadowImgView = holder.getView(R.id.shadow_imgView);
        TextView typeNameTView = holder.getView(R.id.type_name_tView);
        TextView moreNameView = holder.getView(R.id.more_name_tView);
        ImageView moreIconView = holder.getView(R.id.more_icon_imgView);
        TextView nameTview = holder.getView(R.id.tv_name_tview);
        TextView priceTview = holder.getView(R.id.tv_price_tview);

        ViewGroup view = holder.getView(R.id.item_root_layout);
        LineFunBean.FunProductBean data = (LineFunBean.FunProductBean) obj;
        // The price line is hidden for empty prices; otherwise the formatted text goes through
        // CommenUtils.getSpannableStr with a gray color resource.
        if(!TextUtils.isEmpty(data.getPrice())){
            String sellingPrice = String.format(Locale.CHINESE,"￥%s 起" ,data.getPrice());
            priceTview.setText(CommenUtils.getSpannableStr(getmContext() , sellingPrice ,R.color.sip_gray2));
            priceTview.setVisibility(View.VISIBLE);
        } else {
            priceTview.setVisibility(View.GONE);
            priceTview.setText("");
        }

        // With 14 items, the row at position 9 becomes the tile. It still loads that item's image
        // behind the shadow overlay, but hides its name and price, overriding the price visibility
        // set above.
        if (datas.size() >= ITEM_MAX_NUM && position == ITEM_MAX_NUM - 1) {
            String content = String.format(Locale.CHINA,"全部\n%s个精选途中玩乐",total);
            moreNameView.setText(content);
            moreNameView.setVisibility(View.VISIBLE);
            moreIconView.setVisibility(View.VISIBLE);
            typeNameTView.setVisibility(View.GONE);
            shadowImgView.setVisibility(View.VISIBLE);
            nameTview.setVisibility(View.GONE);
            priceTview.setVisibility(View.GONE);
        } else {
            nameTview.setVisibility(View.VISIBLE);
            // Price visibility is recomputed here because a recycled tile view would have left it
            // hidden.
            priceTview.setVisibility(TextUtils.isEmpty(data.getPrice()) ? View.GONE : View.VISIBLE);
            moreNameView.setText("");
            moreNameView.setVisibility(View.GONE);
            moreIconView.setVisibility(View.GONE);
            typeNameTView.setVisibility(View.VISIBLE);
            shadowImgView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(data.getImage()))
            picImgView.setImageResource(R.drawable.default_img_retange);
        else
            ImageLoader.getInstance().displayImage(data.getImage(), picImgView);
        nameTview.setText(data.getName());
        typeNameTView.setText(data.getTypeName());
        // The handler acts only on ACTION_UP and returns true there to consume the event. The tile
        // opens the filter screen only when types are present; any other row opens the product
        // detail by id.
        holder.getmConvertView().setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (datas.size() >= ITEM_MAX_NUM && position == ITEM_MAX_NUM - 1) {
                    if (null != mAllTypes && mAllTypes.size() > 0) {
                        SkipUtils.toFunWayFilterActivity(mContext, mAllTypes, mAllTypes.get(0),-1, LineId);
                    }
                } else {
                    SkipUtils.toResourceDetailActivity(mContext, data.getId());
                }
                return true;
            }
            return false;
        });
    }
}
