/*
 * Binds BaseResourceBean records into a product list. The row layout splits on getIsFree() == 1.
 * Free items hide the flag layout and price and show a fixed "免费景点" description behind a leading
 * icon. Other items show the feature text behind the same icon, up to two tag labels, the sales
 * count and a price whose amount is colored red. The picture is loaded square through
 * ImgLoaderUtils, or the default square drawable is set directly when the URL is empty.
 */
package com.quarono.client.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quarono.client.R;
import com.quarono.client.bean.home.funway.BaseResourceBean;
import com.quarono.client.util.ImgLoaderUtils;

import java.util.List;
import java.util.Locale;

public class FunWayResourceListAdapter extends BSimpleEAdapter<BaseResourceBean> {
    public FunWayResourceListAdapter(Context context, List<BaseResourceBean> datas, int id) {
        super(context, datas, id);
    }


    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<BaseResourceBean> datas, Object obj) {

        BaseResourceBean bean = (BaseResourceBean) obj;
        RoundedImageView img = (RoundedImageView) holder.getView(R.id.product_route_roundImg);
        RelativeLayout flagLayout = (RelativeLayout) holder.getView(R.id.flag_layout);
        TextView name = (TextView) holder.getView(R.id.name_tView);
        TextView priceTView = (TextView) holder.getView(R.id.price_tView);
        TextView orderNum = (TextView) holder.getView(R.id.sell_num_tView);
        TextView descTView = (TextView) holder.getView(R.id.desc_tView);
        TextView verifyFlag = (TextView) holder.getView(R.id.flag_verify_tView);
        TextView timeFlag = (TextView) holder.getView(R.id.flag_time_tView);

        name.setText(bean.getName() == null ? "" : bean.getName());

        // A null or empty URL sets the local drawable without going through the loader.
        if (TextUtils.isEmpty(bean.getPicUrl())) {
            img.setImageResource(R.drawable.default_img_square);
        } else {
            ImgLoaderUtils.getInstance().showSquare(bean.getPicUrl(), img);
        }

        // Any value other than 1, including 0, takes the paid branch below.
        if (bean.getIsFree() == 1) {
            String desc = "免费景点";
            flagLayout.setVisibility(View.GONE);
            priceTView.setVisibility(View.GONE);
            Drawable img_off = getmContext().getResources().getDrawable(R.drawable.label_yellow_iconx);
            // ImageSpan draws nothing without bounds. The drawable's minimum width and height are
            // used, so the icon draws at its own size.
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            // "p" is a one-character placeholder that the ImageSpan over range 0..1 replaces, so
            // the icon appears in front of the description text.
            SpannableString sb = new SpannableString("p" + desc);
            ImageSpan imageSpan = new ImageSpan(img_off);
            sb.setSpan(imageSpan, 0, 1, 1);
            descTView.setText(sb);
        } else {
            flagLayout.setVisibility(View.VISIBLE);
            priceTView.setVisibility(View.VISIBLE);

            String desc = bean.getFeature();
            // A null or empty feature clears the text and shows no icon.
            if (TextUtils.isEmpty(desc)) {
                descTView.setText("");
            } else {
                //设置图片
                Drawable img_off = getmContext().getResources().getDrawable(R.drawable.label_yellow_iconx);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                SpannableString sb = new SpannableString("p" + desc);
                ImageSpan imageSpan = new ImageSpan(img_off);
                sb.setSpan(imageSpan, 0, 1, 1);
                descTView.setText(sb);
            }

            // A null list and an empty list both hide the two labels. One tag shows only the first
            // label. Two or more show the first two tags and skip the rest.
            if (bean.getTagNames() == null || bean.getTagNames().size() == 0) {
                verifyFlag.setVisibility(View.GONE);
                timeFlag.setVisibility(View.GONE);
            } else if (bean.getTagNames().size() == 1) {
                timeFlag.setVisibility(View.GONE);
                verifyFlag.setText(bean.getTagNames().get(0));
                verifyFlag.setVisibility(View.VISIBLE);
            } else if (bean.getTagNames().size() >= 2) {
                verifyFlag.setVisibility(View.VISIBLE);
                verifyFlag.setText(bean.getTagNames().get(0));
                timeFlag.setVisibility(View.VISIBLE);
                timeFlag.setText(bean.getTagNames().get(1));
            }

            // %s prints whatever getSaleCount returns in string form. A count of 12 gives
            // "已有12人购买".
            orderNum.setText(String.format(Locale.CHINA, "已有%s人购买", bean.getSaleCount()));

            if (TextUtils.isEmpty(bean.getPrice())) {
                priceTView.setText("");
            } else {
                // A price of "88" gives "￥88起", which is 4 characters. The span covers 0..3, so
                // "￥88" turns red and the trailing "起" keeps the view's own color.
                String price = String.format(Locale.CHINA, "￥%s起", bean.getPrice());
                SpannableString spanStr = new SpannableString(price);
                ForegroundColorSpan foreSpan = new ForegroundColorSpan(getmContext().getResources().getColor(R.color.sip_red));
                spanStr.setSpan(foreSpan, 0, price.length() - 1, 1);
                priceTView.setText(spanStr);
            }
        }
    }
}
