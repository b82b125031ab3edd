/*
 * Binds one travel product to a paged list row. It sets an image, a name, a feature line that
 * starts with an inline label icon, up to two tag labels, a purchase count and a price. In the
 * price, the amount is red and the trailing unit character is small. Empty or missing fields fall
 * back to blank text, hidden views or a default image.
 */
package com.quarono.client.adapter.tour;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quarono.client.R;
import com.quarono.client.bean.home.funway.FunWayResource;
import com.quarono.client.util.ImgLoaderUtils;
import com.quarono.client.widget.pagelistview.PagingBaseAdapter;

import java.util.List;
import java.util.Locale;

public class ProductAdapter extends PagingBaseAdapter<FunWayResource> {
    /**
     * Set only by the four-argument constructor; it stays false when the three-argument
     * constructor is used.
     */
    private boolean fromPayResult;

    public ProductAdapter(Context context, List datas, int id) {
        super(context, datas, id);
    }

    public ProductAdapter(Context context, List datas, int id, boolean fromPayResult) {
        this(context, datas, id);
        this.fromPayResult = fromPayResult;
    }


    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List datas, Object obj) {

        FunWayResource bean = (FunWayResource) obj;


        RoundedImageView img = (RoundedImageView) holder.getView(R.id.product_route_roundImg); // 旅游线路图片的ImageView
        TextView name = (TextView) holder.getView(R.id.name_tView); // 旅游线路名称的TextView
        TextView priceTView = (TextView) holder.getView(R.id.price_tView); // 旅游线路价格的textView
        // This view is filled below with the sale count through %s, so a null count appears as the
        // text "null".
        TextView sellNumber = (TextView) holder.getView(R.id.sell_num_tView); // 现在已经有的购买数的TextView
        TextView descTView = (TextView) holder.getView(R.id.desc_tView);
        TextView flag1TextView = (TextView) holder.getView(R.id.flag_verify_tView);
        TextView flag2TextView = (TextView) holder.getView(R.id.flag_time_tView);


        // 描述为feature
        String desc = bean.getFeature();
        if (TextUtils.isEmpty(desc)) {
            descTView.setText("");
        } else {
            // 描述前加图片标签，占位字符"p"
            Drawable drawable = getmContext().getResources().getDrawable(R.drawable.label_yellow_iconx);
            // ImageSpan draws the drawable inside its bounds. The bounds are therefore set to the
            // drawable's minimum size before the drawable is wrapped.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            // The leading "p" is only a placeholder. The span on range 0 to 1 replaces it with the
            // label icon, so the icon appears in front of the feature text.
            SpannableString spannableString = new SpannableString("p" + desc);
            ImageSpan imageSpan2 = new ImageSpan(drawable);
            spannableString.setSpan(imageSpan2, 0, 1, 1);
            descTView.setText(spannableString);
        }

        name.setText(bean.getName() == null ? "" : bean.getName()); // 设置产品的名字

        // 处理tag标签
        if (bean.getTagNames() == null || bean.getTagNames().size() == 0) {
            flag1TextView.setVisibility(View.GONE);
            flag2TextView.setVisibility(View.GONE);
        } else {
            // A single tag goes into the second view and the first view is hidden. With two or
            // more tags, the first two fill both views and any further tags are not shown.
            if (bean.getTagNames().size() == 1) {
                flag1TextView.setVisibility(View.GONE);
                flag2TextView.setText(bean.getTagNames().get(0));
                flag2TextView.setVisibility(View.VISIBLE);
            } else if (bean.getTagNames().size() >= 2) {
                flag1TextView.setVisibility(View.VISIBLE);
                flag1TextView.setText(bean.getTagNames().get(0));
                flag2TextView.setVisibility(View.VISIBLE);
                flag2TextView.setText(bean.getTagNames().get(1));
            }

        }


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
            // For price "199" this gives "￥199起", which has length 5.
            price = String.format(Locale.CHINA, "￥%s起", bean.getPrice());

            SpannableString spanStr = new SpannableString(price);
            ForegroundColorSpan foreSpan = new ForegroundColorSpan(
                    getmContext().getResources().getColor(R.color.sip_red));
            // In the example, the red span covers indices 0 to 4 ("￥199"). The size span then sets
            // only the last character, the unit "起", to 11 dip.
            spanStr.setSpan(foreSpan, 0, price.length() - 1,
                    1);
            // 设置单位
            spanStr.setSpan(new AbsoluteSizeSpan(11, true), price.length() - 1,
                    price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTView.setText(spanStr);
        }


    }

}
