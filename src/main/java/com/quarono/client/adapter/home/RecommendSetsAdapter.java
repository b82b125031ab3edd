/*
 * Binds BusRecommendSets items into paging list rows. Each row shows two sets of tag chips, a
 * highlight line, the name, the image, the sale count, the current price and a struck-through old
 * price. The from field, set by the caller, switches the price between a plain amount (from == 1)
 * and a styled "from" price for any other value. Each tag list shows at most its first two
 * entries, in two fixed views. clear empties the backing list and refreshes the list when one
 * exists.
 */
package com.quarono.client.adapter.home;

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

import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quarono.client.R;
import com.quarono.client.bean.home.BusRecommendSets;
import com.quarono.client.util.ImgLoaderUtils;
import com.quarono.client.widget.pagelistview.PagingBaseAdapter;

import java.util.List;
import java.util.Locale;

public class RecommendSetsAdapter extends PagingBaseAdapter<BusRecommendSets> {
    /**
     * 1是汽车票，2是套票 默认是套票
     */
    private int from;

    public RecommendSetsAdapter(Context context, List<BusRecommendSets> datas, int layout) {
        super(context, datas, layout);
    }

    /**
     * Skips everything when getmDatas() returns null; otherwise it empties the list and calls
     * notifyDataSetChanged.
     */
    public void clear() {
        if (getmDatas() != null) {
            getmDatas().clear();
            notifyDataSetChanged();
        }
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List datas, Object obj) {
        BusRecommendSets bean = (BusRecommendSets) obj;
        RoundedImageView img = (RoundedImageView) holder.getView(R.id.iv_package);
        TextView sellNumber = (TextView) holder.getView(R.id.sell_num_tView);
        TextView name = (TextView) holder.getView(R.id.tv_title_des);
        TextView priceTView = (TextView) holder.getView(R.id.tv_package_price);
        TextView oldPriceTView = (TextView) holder.getView(R.id.tv_old_price);
        TextView descTView = (TextView) holder.getView(R.id.tv_sparkle_desc);
        LinearLayout flagLayout = (LinearLayout) holder.getView(R.id.flag_layout);
        TextView flag1tView = (TextView) holder.getView(R.id.tv_flag_app);
        TextView flag2tView = (TextView) holder.getView(R.id.tv_flag_special);
        // A null or empty ticketTag list hides the whole flag layout. One entry fills the first
        // view and hides the second. Two or more fill both views with entries 0 and 1, and any
        // further entries are ignored.
        if (bean.getTicketTag() == null || bean.getTicketTag().size() == 0) {
            //没数据
            flagLayout.setVisibility(View.GONE);
        } else {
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
        }

        //显示爆点
        String desc = bean.getFeature();
        // An empty feature also clears the text before hiding the view, so a reused row keeps no
        // old highlight.
        if (TextUtils.isEmpty(desc)) {
            descTView.setText("");
            descTView.setVisibility(View.GONE);
        } else {
            descTView.setText(desc);
            descTView.setVisibility(View.VISIBLE);
        }
        /**********************各种数据*************************/
        name.setText(bean.getName() == null ? "" : bean.getName());

        // An empty image URL sets the local square drawable directly. Otherwise
        // ImgLoaderUtils.showSquare loads the URL.
        if (TextUtils.isEmpty(bean.getImage())) img.setImageResource(R.drawable.default_img_square);
        else {
            ImgLoaderUtils.getInstance().showSquare(bean.getImage(), img);
        }
        // The sale count fills %s, so 120 shows 已有120人购买.
        sellNumber.setText(String.format(Locale.CHINA, "已有%s人购买", bean.getSaleCount()));
        // An empty price blanks the text but leaves the price view visible.
        if (TextUtils.isEmpty(bean.getPrice()))
            priceTView.setText("");
        else {
            // from == 1 joins unit and price plainly, e.g. "￥" and "35" give "￥35". Every other
            // value, including the unset 0, takes the else branch.
            if (from == 1) {//汽车票
                priceTView.setText(String.format(Locale.CHINESE, "%s%s",
                        bean.getUnitStr(), bean.getPrice()));//显示价格
            } else {
                // The unit string is joined into the pattern, then the price fills %s and 起 is
                // appended. For unit "￥" and price "99" the text is "￥99起" with length 4. The red
                // span covers indexes 0 to 3 ("￥99") and the 11dp size span covers index 3 to 4,
                // which is only "起". The split works because 起 is the final single character.
                String price = String.format(Locale.CHINA, bean.getUnitStr() + "%s起", bean.getPrice());//显示价格
                SpannableString spanStr = new SpannableString(price);
                ForegroundColorSpan foreSpan = new ForegroundColorSpan(getmContext().getResources().getColor(R.color.sip_red));
                spanStr.setSpan(foreSpan, 0, price.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new AbsoluteSizeSpan(11, true), price.length() - 1, price.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceTView.setText(spanStr);
            }
        }

        LinearLayout hotFlagLayout = ((LinearLayout) holder.getView(R.id.hot_flag_layout));
        TextView hotFlag1Tview = ((TextView) holder.getView(R.id.tv_hot_flag1));
        TextView hotFlag2Tview = ((TextView) holder.getView(R.id.tv_hot_flag2));
        // Hot tags follow the same rule as ticket tags: hidden when null or empty, one view for
        // one entry, and the first two entries when there are more.
        if (bean.getTags() == null || bean.getTags().size() == 0) {
            //没数据
            hotFlagLayout.setVisibility(View.GONE);
        } else {
            hotFlagLayout.setVisibility(View.VISIBLE);
            if (bean.getTags().size() == 1) {
                hotFlag2Tview.setVisibility(View.GONE);
                hotFlag1Tview.setText(bean.getTags().get(0));
                hotFlag1Tview.setVisibility(View.VISIBLE);
            } else if (bean.getTags().size() >= 2) {
                hotFlag1Tview.setVisibility(View.VISIBLE);
                hotFlag1Tview.setText(bean.getTags().get(0));
                hotFlag2Tview.setVisibility(View.VISIBLE);
                hotFlag2Tview.setText(bean.getTags().get(1));
            }
        }

        String oldPrice = bean.getOldPrice();
        if (TextUtils.isEmpty(oldPrice)) oldPriceTView.setVisibility(View.GONE);
        else {
            oldPriceTView.setVisibility(View.VISIBLE);
            // Builds "原价" + unit + old price, e.g. "原价￥120". The strikethrough starts at index 2,
            // so the two-character 原价 label stays plain and only "￥120" is struck.
            String price = String.format(Locale.CHINA, "原价" + bean.getUnitStr() + "%s", oldPrice);//显示价格
            SpannableString spanStr = new SpannableString(price);
            StrikethroughSpan span = new StrikethroughSpan();
            spanStr.setSpan(span, 2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            oldPriceTView.setText(spanStr);
        }
    }
}
