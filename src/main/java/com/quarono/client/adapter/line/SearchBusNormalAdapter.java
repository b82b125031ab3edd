/*
 * Binds one OrderBusListBean to a product row: up to two ticket labels, a feature line, the title,
 * an image, the sales count, a styled price, up to two hot tags, a struck-through old price and a
 * presale badge. All the work is in covertView, which reads only the item it is given. Every
 * section sets its views in both branches, so the row never depends on what those views showed
 * before. Price and old price share getUnitStr() as their currency prefix.
 */
package com.quarono.client.adapter.line;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.bean.bus.OrderBusListBean;

import java.util.List;
import java.util.Locale;

/**
 * 线路产品适配器
 */
public class SearchBusNormalAdapter extends BSimpleEAdapter<OrderBusListBean> {

    /**
     * Passes the list and the row layout id straight to the base adapter.
     */
    public SearchBusNormalAdapter(Context context, List<OrderBusListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<OrderBusListBean> datas, Object item) {
        // Only item is used to fill the row; position and datas are ignored.
        final OrderBusListBean bean = (OrderBusListBean) item;
        RoundedImageView packageImgView = (RoundedImageView) holder.getView(R.id.iv_package);
        TextView sellTView = (TextView) holder.getView(R.id.sell_num_tView);
        TextView titleTView = (TextView) holder.getView(R.id.tv_title_des);
        TextView priceTView = (TextView) holder.getView(R.id.tv_package_price);
        TextView oldPriceTView = (TextView) holder.getView(R.id.tv_old_price);
        TextView descTView = (TextView) holder.getView(R.id.tv_sparkle_desc);
        LinearLayout flagLayout = (LinearLayout) holder.getView(R.id.flag_layout);
        TextView flag1tView = (TextView) holder.getView(R.id.tv_flag_app);
        TextView flag2tView = (TextView) holder.getView(R.id.tv_flag_special);
        //标签
        if (bean.getTicketTag() != null && bean.getTicketTag().size() != 0) {
            // Reached only for a non-null, non-empty tag list. One tag fills the first label and
            // hides the second. Two or more fill both labels and ignore the rest, so tags [A, B,
            // C] show only A and B.
            flagLayout.setVisibility(View.VISIBLE);
            if (bean.getTicketTag().size() == 1) {
                flag2tView.setVisibility(View.GONE);
                flag1tView.setText(bean.getTicketTag().get(0));
                flag1tView.setVisibility(View.VISIBLE);
            } else if (bean.getTicketTag().size() >= 2) {
                flag1tView.setVisibility(View.VISIBLE);
                flag1tView.setText(bean.getTicketTag().get(0));
                flag2tView.setVisibility(View.VISIBLE);
                flag2tView.setText(bean.getTicketTag().get(1));
            }
        } else {
            flag1tView.setVisibility(View.GONE);
            flag2tView.setVisibility(View.GONE);
            flagLayout.setVisibility(View.GONE);
        }

        //亮点

        String desc = bean.getFeature();
        // A null or empty feature clears the text and also hides the view, so no blank line takes
        // up space in the row.
        if (TextUtils.isEmpty(desc)) {
            descTView.setText("");
            descTView.setVisibility(View.GONE);
        } else {
            descTView.setText(desc);
            descTView.setVisibility(View.VISIBLE);
        }

        //标题
        titleTView.setText(bean.getName() == null ? "" : bean.getName());

        //套餐
        if (TextUtils.isEmpty(bean.getImage()))
        {
            // Without an image URL the row shows the default drawable instead of an empty image
            // view.
            packageImgView.setImageResource(R.drawable.default_img_retange);
        } else
        {
            // Universal Image Loader fetches the URL and sets the bitmap asynchronously, so the
            // image can appear after the row is drawn.
            ImageLoader.getInstance().displayImage(bean.getImage(), packageImgView);
        }

        //销量
        sellTView.setText(String.format(Locale.CHINA, "已有%s人购买", bean.getSaleCount()));

        //价格
        if (!TextUtils.isEmpty(bean.getPrice()))
        {
            // The unit string is joined into the format pattern ahead of the price. For example,
            // unit "¥" and price "99" give "¥99起", which is four characters long.
            String str = String.format(Locale.CHINA, bean.getUnitStr() + "%s起", bean.getPrice());
            SpannableString spanStr = new SpannableString(str);
            ForegroundColorSpan foreSpan = new ForegroundColorSpan(getmContext().getResources().getColor(R.color.sip_red));
            // Red spans from index 0 up to length - 1 exclusive, which is everything except the
            // trailing "起". In "¥99起" that is "¥99".
            spanStr.setSpan(foreSpan, 0, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(11, true);
            // Only the final "起" is drawn at 11dp, because the second argument true makes the size
            // density-independent. This keeps it smaller than the red amount.
            spanStr.setSpan(absoluteSizeSpan, str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            priceTView.setText(spanStr);
        } else
        {
            // An empty price clears the text but leaves the view visible, unlike the feature and
            // old-price views.
            priceTView.setText("");
        }


        //热门标签
        LinearLayout tagLayout = (LinearLayout) holder.getView(R.id.hot_flag_layout);
        TextView tagTView = (TextView) holder.getView(R.id.tv_hot_flag1);
        TextView tagTView2 = (TextView) holder.getView(R.id.tv_hot_flag2);

        // Hot tags follow the same one-or-two rule as the ticket tags. A null or empty list hides
        // the whole hot-tag layout.
        if (bean.getTags() != null && bean.getTags().size() != 0) {
            tagLayout.setVisibility(View.VISIBLE);
            if (bean.getTags().size() == 1) {
                tagTView2.setVisibility(View.GONE);
                tagTView.setText(bean.getTags().get(0));
                tagTView.setVisibility(View.VISIBLE);
            } else if (bean.getTags().size() >= 2) {
                tagTView.setVisibility(View.VISIBLE);
                tagTView.setText(bean.getTags().get(0));
                tagTView2.setVisibility(View.VISIBLE);
                tagTView2.setText(bean.getTags().get(1));
            }
        } else {
            tagTView.setVisibility(View.GONE);
            tagTView2.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        }
        //原价
        String oldPrice = bean.getOldPrice();
        // A missing old price hides the view and leaves its previous text untouched.
        if (TextUtils.isEmpty(oldPrice)) {
            oldPriceTView.setVisibility(View.GONE);
        } else {
            oldPriceTView.setVisibility(View.VISIBLE);
            String str = String.format(Locale.CHINA, "原价" + bean.getUnitStr() + "%s", oldPrice);
            SpannableString spanStr = new SpannableString(str);
            StrikethroughSpan span = new StrikethroughSpan();
            // The strike starts at index 2 to skip the two-character "原价" prefix. For example,
            // "原价¥128" strikes only "¥128".
            spanStr.setSpan(span, 2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            oldPriceTView.setText(spanStr);
        }
        //------------------------------------------------------------------------预售
        final TextView preSellstatus = (TextView) holder.getView(R.id.preSell_tView);
        // Only items whose type is exactly "PRESELL" show the badge, with getPresellStatusDes() as
        // its text. Any other type hides it.
        if (bean.getTourismListItemType().equals("PRESELL"))
        {
            preSellstatus.setVisibility(View.VISIBLE);
            preSellstatus.setText(bean.getPresellStatusDes());
            // Status "TO_SELL" gets the first drawable with red text. Every other presale status
            // gets the second drawable with white text.
            if(bean.getPresellStatus().equals("TO_SELL"))
            {
                preSellstatus.setBackgroundResource(R.drawable.retenge_round_red_line_white_solid);
                preSellstatus.setTextColor(getmContext().getResources().getColor(R.color.sip_red));
            }else
            {
                preSellstatus.setBackgroundResource(R.drawable.rentange_round_red_light_bg);
                preSellstatus.setTextColor(getmContext().getResources().getColor(R.color.white));
            }
        }else
        {
            preSellstatus.setVisibility(View.GONE);
        }


    }
}
