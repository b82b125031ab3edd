/*
 * Fills one row of a paged list of FunWayResource items: image, name, survey count, price, star
 * rating, score text and up to two tag labels. Row views are recycled, so each visibility and text
 * is set on every path rather than only when it changes. The fromPayResult flag, fixed at
 * construction, only decides whether the last row's divider is hidden.
 */
package com.quarono.client.ui.sku;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.quarono.client.R;
import com.quarono.client.bean.home.funway.FunWayResource;
import com.quarono.client.util.ImgLoaderUtils;
import com.quarono.client.widget.CustomRatingBar;
import com.quarono.client.widget.pagelistview.PagingBaseAdapter;

import java.util.List;
import java.util.Locale;

public class SkuAdapter extends PagingBaseAdapter<FunWayResource> {

    /**
     * When true, the divider under the last row is hidden; it defaults to false through the
     * three-argument constructor.
     */
    private boolean fromPayResult;

    public SkuAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public SkuAdapter(Context context, List datas, int layoutId,
                      boolean fromPayResult) {
        this(context, datas, layoutId);
        this.fromPayResult = fromPayResult;
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List datas, Object item) {
        FunWayResource bean = (FunWayResource) item;
        ImageView img = holder.getView(R.id.iv_isku_img);
        TextView name = holder.getView(R.id.tv_isku_name);
        TextView comment = holder.getView(R.id.tv_isku_comment);
        TextView price = holder.getView(R.id.tv_isku_price);
        CustomRatingBar rtb = holder.getView(R.id.rtb_isku_star);
        TextView scoreText = holder.getView(R.id.tv_isku_score);
        TextView priceFlag = holder.getView(R.id.tv_price_flag);
        TextView flag1TextView = holder.getView(R.id.tv_flag_app);
        TextView flag2TextView = holder.getView(R.id.tv_flag_special);
        LinearLayout flagLayout = holder.getView(R.id.flag_layout);
        View divider = holder.getView(R.id.diver_line);
        // The divider is reset to visible first because a recycled row may still carry GONE from
        // when it was the last item.
        divider.setVisibility(View.VISIBLE);

        // Example: with 5 items and fromPayResult set, only position 4 loses its divider.
        if (fromPayResult && position == datas.size() - 1) {
            divider.setVisibility(View.GONE);
        }

        // A null or empty tag list hides the whole flag area. One tag shows only the first label.
        // Two or more show the first two, so for ["A","B","C"] the label "C" is dropped.
        if (bean.getTagNames() != null && bean.getTagNames().size() != 0) {
            flagLayout.setVisibility(View.VISIBLE);
            if (bean.getTagNames().size() == 1) {
                flag1TextView.setVisibility(View.VISIBLE);
                flag1TextView.setText(bean.getTagNames().get(0));
                flag2TextView.setVisibility(View.GONE);
            } else if (bean.getTagNames().size() >= 2) {
                flag1TextView.setVisibility(View.VISIBLE);
                flag1TextView.setText(bean.getTagNames().get(0));
                flag2TextView.setVisibility(View.VISIBLE);
                flag2TextView.setText(bean.getTagNames().get(1));
            }
        } else {
            flagLayout.setVisibility(View.GONE);
        }

        // An empty or null picture URL falls back to the square default drawable instead of
        // loading an image.
        if (TextUtils.isEmpty(bean.getPicUrl())) {
            img.setImageResource(R.drawable.default_img_square);
        } else {
            ImgLoaderUtils.getInstance().showSquare(bean.getPicUrl(), img);
        }
        name.setText(null == bean.getName() ? "" : bean.getName());
        // Locale.CHINESE fixes the integer formatting, so the count text does not change with the
        // device locale.
        comment.setText(String.format(Locale.CHINESE, "%d条",
                bean.getSurveyCount()));
        // A missing price clears the text and hides the price flag; otherwise the price is
        // prefixed with the yuan sign.
        if (!TextUtils.isEmpty(bean.getPrice())) {
            price.setText("￥" + bean.getPrice());
            priceFlag.setVisibility(View.VISIBLE);
        } else {
            price.setText("");
            priceFlag.setVisibility(View.GONE);
        }
        // The score string drives both the star bar and the text. Both "0" and "0.0" display as
        // "0.0", while any other value such as "4.5" is shown as it is.
        if (!TextUtils.isEmpty(bean.getScore())) {
            rtb.setStar(Float.parseFloat(bean.getScore()), false);
            if (bean.getScore().equals("0") || bean.getScore().equals("0.0")) {
                scoreText.setText("0.0");
            } else {
                scoreText.setText(bean.getScore());
            }
        } else {
            // No score gives zero stars and the text "0.0", so rows without a score look the same
            // as rows scored zero.
            rtb.setStar(0, false);
            scoreText.setText("0.0");
        }

    }
}
