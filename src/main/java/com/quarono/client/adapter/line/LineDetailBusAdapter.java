/*
 * Binds a two-level expandable list in which each group is a LineGroupBean whose bus list supplies
 * the children. The group row shows only the group name, and each child row renders one
 * OrderBusListBean as a product card. The base ExpandableAdapter calls getChildren to count and
 * fetch each group's children, then convertGroupView and convertChildView to fill recycled views.
 * Because views are reused, every optional element in a child card has its visibility set on both
 * branches, so a card does not carry state over from the previous bean.
 */
package com.quarono.client.adapter.line;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pacific.adapter.ExpandableAdapter;
import com.pacific.adapter.ExpandableAdapterHelper;
import com.quarono.client.R;
import com.quarono.client.bean.bus.LineGroupBean;
import com.quarono.client.bean.bus.OrderBusListBean;

import java.util.List;
import java.util.Locale;

public class LineDetailBusAdapter extends ExpandableAdapter<LineGroupBean, OrderBusListBean> {

    /**
     * Passes the layout ids through to the base class; data may be null, and the second
     * constructor starts with no data at all.
     */
    public LineDetailBusAdapter(Context context, @LayoutRes int groupLayoutResId, @LayoutRes int childLayoutResId, @Nullable List<LineGroupBean> data) {
        super(context, groupLayoutResId, childLayoutResId, data);
    }

    public LineDetailBusAdapter(Context context, @LayoutRes int groupLayoutResId, @LayoutRes int childLayoutResId) {
        super(context, groupLayoutResId, childLayoutResId);
    }

    @Override
    protected List<OrderBusListBean> getChildren(int groupPosition) {
        // Children come straight from the group bean's bus list, so that list is what the base
        // adapter counts and indexes for this group.
        return getGroup(groupPosition).getBusList();
    }

    @Override
    protected void convertGroupView(boolean isExpanded, ExpandableAdapterHelper helper, LineGroupBean item) {
        TextView section = helper.getView(R.id.tv_group_flag);
        // A null group name falls back to empty text.
        section.setText(item.getGroupName() == null ? "" : item.getGroupName());
    }

    @Override
    protected void convertChildView(boolean isLastChild, ExpandableAdapterHelper holder, OrderBusListBean bean) {
        RelativeLayout contentLayout = (RelativeLayout) holder.getView(R.id.content_layout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // The dimension resource is converted to pixels and applied as an equal inset on all four
        // sides. The cast assumes the card's parent is a FrameLayout, and the existing params
        // object is changed in place on every bind.
        int margin = (int) context.getResources().getDimension(R.dimen.dimen_7);
        params.setMargins(margin, margin, margin, margin);

        RoundedImageView img = (RoundedImageView) holder.getView(R.id.iv_package);
        TextView sellNumber = (TextView) holder.getView(R.id.sell_num_tView);
        TextView name = (TextView) holder.getView(R.id.tv_title_des);
        TextView priceTView = (TextView) holder.getView(R.id.tv_package_price);
        TextView oldPriceTView = (TextView) holder.getView(R.id.tv_old_price);
        TextView descTView = (TextView) holder.getView(R.id.tv_sparkle_desc);

        LinearLayout flagLayout = (LinearLayout) holder.getView(R.id.flag_layout);
        TextView flag1tView = (TextView) holder.getView(R.id.tv_flag_app);
        TextView flag2tView = (TextView) holder.getView(R.id.tv_flag_special);
        // Only the first two ticket tags are displayed, a third or later tag is ignored, and a
        // null or empty list hides the whole flag row. With exactly one tag, the second slot is
        // hidden explicitly so a recycled view does not keep an earlier second tag.
        if (bean.getTicketTag() == null || bean.getTicketTag().size() == 0) {
            flag1tView.setVisibility(View.GONE);
            flag2tView.setVisibility(View.GONE);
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

        String desc = bean.getFeature();
        // TextUtils.isEmpty treats null and "" alike, so either one hides the feature line.
        if (TextUtils.isEmpty(desc)) {
            descTView.setText("");
            descTView.setVisibility(View.GONE);
        } else {
            descTView.setText(desc);
            descTView.setVisibility(View.VISIBLE);
        }
        name.setText(bean.getName() == null ? "" : bean.getName());
        // Without an image URL, a bundled placeholder is shown instead of starting a load.
        if (TextUtils.isEmpty(bean.getImage())) {
            img.setImageResource(R.drawable.default_img_retange);
        } else {
            ImageLoader.getInstance().displayImage(bean.getImage(), img);
        }
        // The sale count is inserted through %s, so any value is printed in its string form,
        // including null.
        sellNumber.setText(String.format(Locale.CHINA, "已有%s人购买", bean.getSaleCount()));
        if (TextUtils.isEmpty(bean.getPrice())) {
            priceTView.setText("");
        } else {
            // The unit text is prefixed to the format string and a one-character suffix follows
            // the price. For unit "¥" and price "99" the text is "¥99起", with length 4. The red
            // span then covers indices 0 to 3, and the 11dp size span covers index 3, which is the
            // suffix alone.
            String price = String.format(Locale.CHINA, bean.getUnitStr() + "%s起", bean.getPrice());
            SpannableString spanStr = new SpannableString(price);
            ForegroundColorSpan foreSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.sip_red));
            spanStr.setSpan(foreSpan, 0, price.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new AbsoluteSizeSpan(11, true), price.length() - 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTView.setText(spanStr);
        }

        // Hot tags follow the same rule as the ticket tags above: none, one, or the first two.
        LinearLayout hotFlagLayout = (LinearLayout) holder.getView(R.id.hot_flag_layout);
        TextView hotFlag1Tview = (TextView) holder.getView(R.id.tv_hot_flag1);
        TextView hotFlag2Tview = (TextView) holder.getView(R.id.tv_hot_flag2);
        if (bean.getTags() == null || bean.getTags().size() == 0) {
            hotFlag1Tview.setVisibility(View.GONE);
            hotFlag2Tview.setVisibility(View.GONE);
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
        // An empty old price hides the line completely.
        if (TextUtils.isEmpty(oldPrice)) {
            oldPriceTView.setVisibility(View.GONE);
        } else {
            oldPriceTView.setVisibility(View.VISIBLE);
            String price = String.format(Locale.CHINA, "原价" + bean.getUnitStr() + "%s", oldPrice);
            SpannableString spanStr = new SpannableString(price);
            StrikethroughSpan span = new StrikethroughSpan();
            // Index 2 skips the two-character leading label, so only the unit and amount are
            // struck through. For "原价¥120" the span runs from 2 to 6.
            spanStr.setSpan(span, 2, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            oldPriceTView.setText(spanStr);
        }

        //预售的资源
        TextView preSellstatus = (TextView) holder.getView(R.id.preSell_tView);
        // Only items typed "PRESELL" show the badge, with its text taken from the bean. Status
        // "TO_SELL" gets the outlined white-background drawable with red text, and any other
        // status gets the light-red background with white text.
        if (bean.getTourismListItemType().equals("PRESELL")){
            preSellstatus.setVisibility(View.VISIBLE);
            preSellstatus.setText(bean.getPresellStatusDes());
            if (bean.getPresellStatus().equals("TO_SELL")) {
                preSellstatus.setBackgroundResource(R.drawable.retenge_round_red_line_white_solid);
                preSellstatus.setTextColor(context.getResources().getColor(R.color.sip_red));
            }else {
                preSellstatus.setBackgroundResource(R.drawable.rentange_round_red_light_bg);
                preSellstatus.setTextColor(context.getResources().getColor(R.color.white));

            }
        }else{
            //非预售资源
            preSellstatus.setVisibility(View.GONE);

        }
    }
}
