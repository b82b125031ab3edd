/*
 * Binds an expandable list in which each group is a line section and its children are the tourism
 * items from that group's getTourisms(). Group rows show the departure time, name, optional price,
 * an expand arrow and a product image. Child rows pick a background shape from their place in the
 * group, then show prices, day count and up to two tags, and wire the order button. The from value
 * given to setFrom is read each time a child is bound and again when the order button is tapped,
 * so it changes both price formatting and the detail screen that opens.
 */
package com.quarono.client.ui.busline;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pacific.adapter.ExpandableAdapter;
import com.pacific.adapter.ExpandableAdapterHelper;
import com.quarono.client.R;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;

import java.util.List;
import java.util.Locale;

public class TicketReturnAdapter extends
        ExpandableAdapter<LineSectionsBean, TourismsBean> {

    /**
     * Source page code, 0 until setFrom is called. Value 1 shows child prices plainly, and any
     * other value adds the 起 suffix and span styling. It is also passed on to the detail screen.
     */
    private int from;

    public TicketReturnAdapter(Context context, @LayoutRes int grouRes,
                         @LayoutRes int childRes) {
        super(context, grouRes, childRes);
    }

    public TicketReturnAdapter(Context context, @LayoutRes int grouRes,
                         @LayoutRes int childRes, @Nullable List<LineSectionsBean> data) {
        super(context, grouRes, childRes, data);
    }

    @Override
    protected List<TourismsBean> getChildren(int groupPosition) {
        // The group bean's list is returned as is, and convertChildView reads its size, so each
        // group must have a non-null list.
        return getGroup(groupPosition).getTourisms();
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    protected void convertGroupView(boolean isExpan,final ExpandableAdapterHelper helper,final LineSectionsBean item) {
        //出发时间
        helper.setText(R.id.tv_ticket_time,item.getBusTimes());
        // This replaces the bare time set on the line above, so only the labelled text is shown.
        helper.setText(R.id.tv_ticket_time, "发车时间:" + item.getBusTimes());
        // A null name is shown as an empty string rather than passed to the view.
        helper.setText(R.id.tv_ticket_name, item.getName() == null ? "" : item.getName());

        // The unit string is put before the price, so unit "¥" and price "120" give "¥120". When
        // there is no price, the price flag is hidden along with it.
        if (!TextUtils.isEmpty(item.getPrice())) {
            helper.setText(R.id.tv_package_price,
                    String.format("%s%s",item.getUnitStr(),item.getPrice()));
            helper.setVisible(R.id.tv_price_flag, View.VISIBLE);
            helper.setVisible(R.id.tv_package_price, View.VISIBLE);
        } else {
            helper.setVisible(R.id.tv_price_flag, View.GONE);
            helper.setVisible(R.id.tv_package_price, View.GONE);
        }

        // Only the last group hides its divider. With 3 groups, that is position 2.
        if(helper.getGroupPosition() == getAll().size() - 1){
            helper.getView(R.id.diver_line).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.diver_line).setVisibility(View.VISIBLE);
        }

        // The arrow points up while the group is expanded and down while it is collapsed.
        if (isExpan) {
            helper.setImageResource(R.id.expand_icon_Img,
                    R.drawable.expand_up);
        } else {
            helper.setImageResource(R.id.expand_icon_Img,
                    R.drawable.coll_down);
        }

        // Without an image URL, a local placeholder drawable is used instead of loading one.
        String url = item.getImage();
        if (!TextUtils.isEmpty(url)) {
            helper.setImageUrl(R.id.iv_product, url);
        } else {
            helper.setImageResource(R.id.iv_product, R.drawable.default_img_square);
        }
    }

    @Override
    protected void convertChildView(boolean lastChild,ExpandableAdapterHelper helper,final TourismsBean item) {
        // The group's child list is fetched again only to learn its size for the background
        // choice.
        int  group = helper.getGroupPosition();
        List<TourismsBean> datas = getChildren(group);
        //背景
        if (datas.size() == 1) {//表示只有一个孩子节点
            helper.setBackgroundColor(R.id.linear_ticket_root,
                    context.getResources().getColor(R.color.sip_bg_gray));
        } else {
            if (helper.getChildPosition() == 0) {
                helper.setBackgroundRes(R.id.linear_ticket_root,
                        R.drawable.ticket_up_gray);
            } else if (helper.getChildPosition() == datas.size() - 1) {
                helper.setBackgroundRes(R.id.linear_ticket_root,
                        R.drawable.ticket_down_gray);
            } else {
                helper.setBackgroundRes(R.id.linear_ticket_root,
                        R.drawable.ticket_mid_gray);
            }
        }


        //行程名字
        helper.setText(R.id.tv_child_name, item.getName());
        //打包价格
        if (TextUtils.isEmpty(item.getPrice())) {
            helper.setVisible(R.id.tv_package_price_now2, View.GONE);
        } else {
            // With from 1 the text is just unit and price, such as "¥120". Otherwise it becomes
            // "¥120起" and is passed through CommenUtils.getSpannableStr with the light gray
            // colour.
            if (from == 1) {
                helper.setText(R.id.tv_package_price_now2, String.format(Locale.CHINESE, "%s%s", item.getUnitStr(), item.getPrice()));
            } else {
                String str = String.format(Locale.CHINESE, "%s%s起", item.getUnitStr(), item.getPrice());
                helper.setText(R.id.tv_package_price_now2, CommenUtils.getSpannableStr(context, str,
                        R.color.sip_light_gray));
            }
            helper.setVisible(R.id.tv_package_price_now2, View.VISIBLE);
        }
        // The original price appears only when present, prefixed with 原价 and the same unit string.
        if (TextUtils.isEmpty(item.getOldPrice())) {
            helper.setVisible(R.id.tv_old_price, View.GONE);
        } else {
            helper.setText(R.id.tv_old_price, String.format("原价: %s%s", item.getUnitStr(), item.getOldPrice()));
            helper.setVisible(R.id.tv_old_price, View.VISIBLE);
        }
        // The day count goes through %s, so it is shown in its string form inside 行程…天.
        helper.setText(R.id.tv_day_nunber, String.format("行程%s天", item.getDayCount()));
        TextView one = (TextView) helper.getView(R.id.tv_flag_app);
        TextView two = (TextView) helper.getView(R.id.tv_flag_special);
        RelativeLayout flags = (RelativeLayout) helper.getView(R.id.flag_layout);
        //标签
        if ( item.getTags() != null && !item.getTags().isEmpty()) {
            flags.setVisibility(View.VISIBLE);
            if ( item.getTags().size() == 1) {
                one.setVisibility(View.VISIBLE);
                one.setText(item.getTags().get(0));
                two.setVisibility(View.GONE);
            } else {
                one.setVisibility(View.VISIBLE);
                one.setText(item.getTags().get(0));
                two.setVisibility(View.VISIBLE);
                two.setText(item.getTags().get(1));
            }
        } else {
            flags.setVisibility(View.GONE);
        }
        //跳转预订
        helper.setOnClickListener(R.id.btn_order, view -> {
            if(TextUtils.equals("NORMAL",item.getType())){
                UmengUtils.event(context, UmengUtils.CLICK_EVENT.EVENT_BUS_LINE);
            }else {
                UmengUtils.event(context, UmengUtils.CLICK_EVENT.EVENT_PACKEGE_LINE);
            }
            SkipUtils.toBusTicketInfoActivity(context, item.getId(), from);
        });
    }
}
