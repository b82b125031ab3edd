/*
 * Binds one travel product to a paged list row in a newer layout. It sets the image, the title, a
 * feature line that is hidden when empty, the purchase count and a price with a red amount and a
 * small unit character. A card flag area is shown or hidden for all rows through isShowFlag. The
 * tags go into a separate hot-tag area. The old-price view is always hidden.
 */
package com.quarono.client.adapter.tour;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quarono.client.R;
import com.quarono.client.bean.home.funway.FunWayResource;
import com.quarono.client.util.ImgLoaderUtils;
import com.quarono.client.widget.pagelistview.PagingBaseAdapter;

import java.util.List;
import java.util.Locale;

public class ProductNewAdapter extends PagingBaseAdapter<FunWayResource> {
    private boolean fromPayResult;
    /**
     * Read on every bind. After a change, the rows take the new value only when they are bound
     * again.
     */
    private boolean isShowFlag = false; //是否显示卡片

    public ProductNewAdapter(Context context, List datas, int id) {
        super(context, datas, id);
    }

    public boolean isShowFlag() {
        return isShowFlag;
    }

    public void setShowFlag(boolean showFlag) {
        isShowFlag = showFlag;
    }

    public ProductNewAdapter(Context context, List datas, int id, boolean fromPayResult) {
        this(context, datas, id);
        this.fromPayResult = fromPayResult;
    }


    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List datas, Object obj) {

        FunWayResource bean = (FunWayResource) obj;

        RoundedImageView img = (RoundedImageView) holder.getView(R.id.iv_package); // 旅游线路图片的ImageView
        // This view is filled below with the sale count through %s, so a null count appears as the
        // text "null".
        TextView sellNumber = (TextView) holder.getView(R.id.sell_num_tView); // 现在已经有的购买数的TextView
        TextView name = (TextView) holder.getView(R.id.tv_title_des); // 旅游线路名称的TextView
        TextView priceTView = (TextView) holder.getView(R.id.tv_package_price); // 旅游线路价格的textView
        TextView oldPriceTView = (TextView) holder.getView(R.id.tv_old_price); // 原本价格textview
        TextView descTView = (TextView) holder.getView(R.id.tv_sparkle_desc);//最新描述控件
        LinearLayout flagLayout = (LinearLayout) holder.getView(R.id.flag_layout);
        TextView flag1tView = (TextView) holder.getView(R.id.tv_flag_app);
        TextView flag2tView = (TextView) holder.getView(R.id.tv_flag_special);


        // Both branches set the visibility, so a reused row always follows the current flag.
        if (isShowFlag) {
            flagLayout.setVisibility(View.VISIBLE);
        } else {
            flagLayout.setVisibility(View.GONE);
        }

        // 描述为feature
        String desc = bean.getFeature();
        // Unlike the older product row, an empty feature hides the view completely rather than
        // leaving a blank line.
        if (TextUtils.isEmpty(desc)) {

            descTView.setText("");
            descTView.setVisibility(View.GONE);
        } else {
            descTView.setText(desc);
            descTView.setVisibility(View.VISIBLE);
        }

        name.setText(bean.getName() == null ? "" : bean.getName()); // 设置产品的名字


        // An empty or null URL shows the bundled square placeholder instead of starting a load.
        if (TextUtils.isEmpty(bean.getPicUrl())) {
            img.setImageResource(R.drawable.default_img_square);
        } else {
            ImgLoaderUtils.getInstance().showSquare(bean.getPicUrl(), img);
        }

        // 已有人购买
        sellNumber.setText(String.format(Locale.CHINA, "已有%s人购买", bean.getSaleCount()));

        String price;
        // An empty price clears the text, so a reused row does not keep the previous item's price.
        if (TextUtils.isEmpty(bean.getPrice())) {
            priceTView.setText("");
        } else {
            // For price "199" this gives "￥199起". The red span covers "￥199" (indices 0 to 4), and
            // the size span makes only "起" 11 dip.
            price = String.format(Locale.CHINA, "￥%s起", bean.getPrice());

            SpannableString spanStr = new SpannableString(price);
            ForegroundColorSpan foreSpan = new ForegroundColorSpan(
                    getmContext().getResources().getColor(R.color.sip_red));
            spanStr.setSpan(foreSpan, 0, price.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置单位
            spanStr.setSpan(new AbsoluteSizeSpan(11, true), price.length() - 1,
                    price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTView.setText(spanStr);
        }

        // The hot-tag views are the ones filled with tag text, and they are looked up here for
        // every bind.
        LinearLayout hotFlagLayout = (LinearLayout) holder.getView(R.id.hot_flag_layout);
        TextView hotFlag1Tview = (TextView) holder.getView(R.id.tv_hot_flag1);
        TextView hotFlag2Tview = (TextView) holder.getView(R.id.tv_hot_flag2);


        // 处理tag标签
        if (bean.getTagNames() == null || bean.getTagNames().size() == 0) {
            // In this method, flag1tView and flag2tView are only ever hidden, and only when there
            // are no tags. When tags exist, they keep whatever visibility they already had.
            flag1tView.setVisibility(View.GONE);
            flag2tView.setVisibility(View.GONE);
            hotFlagLayout.setVisibility(View.GONE);

        } else {
            // The hot-tag container is shown only when there is at least one tag.
            hotFlagLayout.setVisibility(View.VISIBLE);
            // One tag uses hotFlag1 and hides hotFlag2, which clears a second tag left by a
            // recycled row. Two or more tags fill both views, and tags past index 1 are not shown.
            if (bean.getTagNames().size() == 1) {
                hotFlag2Tview.setVisibility(View.GONE);
                hotFlag1Tview.setText(bean.getTagNames().get(0));
                hotFlag1Tview.setVisibility(View.VISIBLE);
            } else if (bean.getTagNames().size() >= 2) {
                hotFlag1Tview.setVisibility(View.VISIBLE);
                hotFlag1Tview.setText(bean.getTagNames().get(0));
                hotFlag2Tview.setVisibility(View.VISIBLE);
                hotFlag2Tview.setText(bean.getTagNames().get(1));
            }

        }


        // The old price is hidden for every row, whatever the data holds.
        oldPriceTView.setVisibility(View.GONE);


    }

}
