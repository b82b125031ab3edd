/*
 * Shows BusTicketGroup headers with BusTicketChild tickets as expandable children, taken from each
 * group's getTourisms. Group views show the name, departure times, price, an expand arrow, an
 * image and a divider that is left off the last group. Child views pick a background by position,
 * then fill in prices, day count and tags, plus an order button whose look depends on whether the
 * item type is PRESELL. Taps on the row or the button go through doClick, which logs an analytics
 * event and opens the ticket detail screen. The from value set by setFrom decides the price
 * format, the default button text and the mode passed to that screen.
 */
package com.quarono.client.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.pacific.adapter.ExpandableAdapter;
import com.pacific.adapter.ExpandableAdapterHelper;
import com.quarono.client.R;
import com.quarono.client.bean.home.BusTicketChild;
import com.quarono.client.bean.home.BusTicketGroup;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.widget.RoundTextView;

import java.util.List;
import java.util.Locale;

public class SearchBusAdapter extends ExpandableAdapter<BusTicketGroup, BusTicketChild> {


    private int from;//1是汽车票，2是套票 默认是套票
    //预售
    private final String ITEM_TYPE_PRESELL = "PRESELL";
    public SearchBusAdapter(Context context, @LayoutRes int groupLayoutResId, @LayoutRes int childLayoutResId) {
        super(context, groupLayoutResId, childLayoutResId);
    }

    public SearchBusAdapter(Context context, @LayoutRes int groupLayoutResId, @LayoutRes int childLayoutResId, @Nullable List<BusTicketGroup> data) {
        super(context, groupLayoutResId, childLayoutResId, data);
    }

    @Override
    protected List<BusTicketChild> getChildren(int groupPosition) {
        return getGroup(groupPosition).getTourisms();
    }


    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    protected void convertGroupView(boolean isExpanded, ExpandableAdapterHelper helper, BusTicketGroup item) {
        helper.setText(R.id.tv_ticket_name, item.getName());
        // The departure times are placed after the 发车时间: label as returned.
        helper.setText(R.id.tv_ticket_time, "发车时间:" + item.getBusTimes());
        // The price and its tv_price_flag label are shown or hidden together. A price shows as
        // unit followed by amount, e.g. "￥99".
        if (!TextUtils.isEmpty(item.getPrice())) {
            helper.setText(R.id.tv_package_price, String.format("%s%s", item.getUnitStr(), item.getPrice()));
            helper.setVisible(R.id.tv_price_flag, View.VISIBLE);
            helper.setVisible(R.id.tv_package_price, View.VISIBLE);
        } else {
            helper.setVisible(R.id.tv_price_flag, View.GONE);
            helper.setVisible(R.id.tv_package_price, View.GONE);
        }
        // Only the group at getAll().size() - 1 hides its divider, so the list does not end with a
        // line.
        if (helper.getGroupPosition() == getAll().size() - 1) {
            helper.getView(R.id.diver_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.diver_line).setVisibility(View.VISIBLE);
        }

        // The arrow points up while a group is expanded and down while it is collapsed.
        if (isExpanded) {
            helper.setImageResource(R.id.expand_icon_Img, R.drawable.expand_up);
        } else {
            helper.setImageResource(R.id.expand_icon_Img, R.drawable.coll_down);
        }
        String url=item.getImage();
        if(!TextUtils.isEmpty(url)){
            // A non-empty URL loads without a placeholder drawable. An empty one sets
            // default_img_square.
            helper.setImageUrl(R.id.iv_product,url);
        }else{
            helper.setImageResource(R.id.iv_product,R.drawable.default_img_square);
        }
    }

    @Override
    protected void convertChildView(boolean isLastChild, ExpandableAdapterHelper helper, BusTicketChild item) {
        //设置背景
        int group = helper.getGroupPosition();
        List<BusTicketChild> children = getChildren(group);
        // A lone child gets a flat gray colour. Otherwise the first child gets the top ticket
        // drawable, the last the bottom one, and the rest the middle one. With three children that
        // gives up, mid, down; with two there is no mid.
        if (children.size() == 1) {
            helper.setBackgroundColor(R.id.linear_ticket_root, context.getResources().getColor(R.color.sip_bg_gray));
        } else if (helper.getChildPosition() == 0) {//头
            helper.setBackgroundRes(R.id.linear_ticket_root, R.drawable.ticket_up_gray);
        } else if (helper.getChildPosition() == children.size() - 1) {//尾
            helper.setBackgroundRes(R.id.linear_ticket_root, R.drawable.ticket_down_gray);
        } else {
            helper.setBackgroundRes(R.id.linear_ticket_root, R.drawable.ticket_mid_gray);
        }
        //设置名称状态等文字信息
        helper.setText(R.id.tv_child_name, item.getName());

        // An empty price hides the price view. A non-empty price is set first and then made
        // visible.
        if (TextUtils.isEmpty(item.getPrice())) {
            helper.setVisible(R.id.tv_package_price_now2, View.GONE);
        } else {
            if (from == 1) {//汽车票
                helper.setText(R.id.tv_package_price_now2, String.format(Locale.CHINESE, "%s%s",
                        item.getUnitStr(), item.getPrice()));//显示价格
            } else {
                // Any from other than 1, including the unset 0, builds e.g. "￥99起" and hands it to
                // CommenUtils.getSpannableStr with sip_light_gray for styling.
                String priceStr = String.format(Locale.CHINESE, "%s%s起", item.getUnitStr(), item.getPrice());
                helper.setText(R.id.tv_package_price_now2, CommenUtils.getSpannableStr(context, priceStr, R.color.sip_light_gray));
            }
            helper.setVisible(R.id.tv_package_price_now2, View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getOldPrice())) helper.setVisible(R.id.tv_old_price, View.GONE);
        else {
            // The old price shows as e.g. "原价: ￥120", without strikethrough here.
            helper.setText(R.id.tv_old_price, String.format("原价: %s%s", item.getUnitStr(), item.getOldPrice()));
            helper.setVisible(R.id.tv_old_price, View.VISIBLE);
        }
        // The day count fills 行程%s天, so 3 shows 行程3天.
        helper.setText(R.id.tv_day_nunber, String.format("行程%s天", item.getDayCount()));
        TextView firstFlag = (TextView) helper.getView(R.id.tv_flag_app);
        TextView secondFlag = (TextView) helper.getView(R.id.tv_flag_special);
        RelativeLayout flagLayout = (RelativeLayout) helper.getView(R.id.flag_layout);
        TextView timeBackword = (TextView) helper.getView(R.id.tv_time_backward_price);
        RoundTextView button = (RoundTextView) helper.getView(R.id.btn_order);

        // A PRESELL ticket passes the button through ViewUtils.SetTouchView, shows the presell
        // description and colours the button from getButtonColor via getColor. Any other type
        // hides that description and uses the red selector background.
        if(item.getTourismListItemType().equals(ITEM_TYPE_PRESELL)){
            ViewUtils.SetTouchView(button);
            timeBackword.setVisibility(View.VISIBLE);
            timeBackword.setText(item.getPresellDesc());
            button.setText(item.getPresellStatusDesc());
            button.setBackgroundColor(getColor(item.getButtonColor()));
        }else{
            button.setText(item.getPresellStatusDesc());
            timeBackword.setVisibility(View.GONE);
            button.setBackgroundResource(R.drawable.rentange_round_red_selector);
            // With no presell status text, the button falls back to 兑换 when from is 1 and to 预订
            // otherwise.
            if(TextUtils.isEmpty(item.getPresellStatusDesc())){
                helper.setText(R.id.btn_order,from==1? "兑换" : "预订");
            }else{
                button.setText(item.getPresellStatusDesc());
            }
        }

        // Because null and empty lists are handled first, the else branch below always has two or
        // more tags and shows entries 0 and 1.
        if (item.getTags() == null || item.getTags().isEmpty()) {
            flagLayout.setVisibility(View.GONE);
        } else {
            flagLayout.setVisibility(View.VISIBLE);
            if (item.getTags().size() == 1) {
                //第一个
                firstFlag.setVisibility(View.VISIBLE);
                firstFlag.setText(item.getTags().get(0));
                // 第二个标签不显示
                secondFlag.setVisibility(View.GONE);
            } else {
                //第一个标签
                firstFlag.setVisibility(View.VISIBLE);
                firstFlag.setText(item.getTags().get(0));
                //第二个标签
                secondFlag.setVisibility(View.VISIBLE);
                secondFlag.setText(item.getTags().get(1));

            }
        }
        // The listeners are set on every bind, so each lambda captures the item now shown in that
        // recycled view. The row and the order button do the same thing.
        helper.setOnClickListener(R.id.linear_ticket_root, v -> doClick(item));
        helper.setOnClickListener(R.id.btn_order, v -> doClick(item));
    }

    private void doClick(BusTicketChild item) {
        // Only type "NORMAL" logs the bus line event; every other type logs the package event.
        if (TextUtils.equals("NORMAL", item.getType())) {
            UmengUtils.event(context, UmengUtils.CLICK_EVENT.EVENT_BUS_LINE);
        } else {
            //套票
            UmengUtils.event(context, UmengUtils.CLICK_EVENT.EVENT_PACKEGE_LINE);
        }
        // A PRESELL ticket opens the detail screen with mode 3, whatever from is. Any other ticket
        // passes from unchanged.
        if(item.getTourismListItemType().equals(ITEM_TYPE_PRESELL)){
            SkipUtils.toBusTicketInfoActivity(context, item.getId(), 3);//跳转到详情
        }else{
            SkipUtils.toBusTicketInfoActivity(context, item.getId(), from);//from  1是汽车票，2是套票 默认是套票
        }
    }
    /**
     * Prepends "#" when it is missing, so "E83B3B" becomes "#E83B3B", then parses the colour. Any
     * exception, including a null string failing at contains or an unparseable value, falls back
     * to sip_red, so a colour int is always returned.
     */
    public int getColor(String colorStr){
        int color;

        try {
            if (!colorStr.contains("#")) colorStr = "#" + colorStr;
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            color = context.getResources().getColor(R.color.sip_red);
            e.printStackTrace();
        }
        return color;
    }

}
