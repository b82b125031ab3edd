/*
 * Binds one home-screen ticket item into a recycled row. It fills up to two tags, the old and
 * current price, the day-count text, the sold count, a vertical list of destination stops (one
 * inflated sub-layout per stop) and corner and divider decorations chosen by the item's place in
 * the list. Because rows are reused, every call sets each view's text or visibility again, and it
 * empties the stop container before adding stops.
 */
package com.quarono.client.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.quarono.client.R;
import com.quarono.client.bean.home.BaseBusBean;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.widget.pagelistview.PagingBaseAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 首页门票ADAPTER
 */
public class TicketAdapter extends PagingBaseAdapter<BaseBusBean> {

    /**
     * Created once from the constructor's context and reused to inflate every destination stop row
     * in covertView.
     */
    private LayoutInflater mInflater;

    public TicketAdapter(Context mContext, List<BaseBusBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List datas, Object itemData) {
        View lLeftTop = holder.getView(R.id.iv_top_left);
        View leftBottom = holder.getView(R.id.iv_bottom_left);
        View rightTop = holder.getView(R.id.iv_top_right);
        View rightBottom = holder.getView(R.id.iv_bottom_right);
        View divider = holder.getView(R.id.view_home_travel_divider);
        TextView tvTagA = (TextView) holder.getView(R.id.tickect_tag_a);
        TextView tvTagB = (TextView) holder.getView(R.id.tickect_tag_b);
        TextView sellCount = (TextView) holder.getView(R.id.tv_sell_count);
        TextView moneyNowTview = (TextView) holder.getView(R.id.money_now_tview);
        TextView moneyOldTview = (TextView) holder.getView(R.id.money_old_tview);
        TextView dayNumberTview = (TextView) holder.getView(R.id.flag_daynum_tview);
        LinearLayout addressLayout = (LinearLayout) holder.getView(R.id.address_point_layout);
        // A recycled row still holds the stop views of the item it showed before, so they are
        // removed here; without this, stops would pile up across binds.
        addressLayout.removeAllViews();
        BaseBusBean busBean = (BaseBusBean) itemData;
        // At most two tags are shown and the rest are ignored. For example, tags ["A","B","C"]
        // show A and B, and ["A"] shows A and hides the second tag view.
        if (null == busBean.getTags() || busBean.getTags().isEmpty()) {
            tvTagA.setVisibility(View.GONE);
            tvTagB.setVisibility(View.GONE);
        } else {
            tvTagA.setVisibility(View.VISIBLE);
            tvTagA.setText(busBean.getTags().get(0));
            if (busBean.getTags().size() > 1) {
                tvTagB.setVisibility(View.VISIBLE);
                tvTagB.setText(busBean.getTags().get(1));
            } else {
                tvTagB.setVisibility(View.GONE);
            }
        }
        // TextUtils.isEmpty treats null and "" alike, and in that case the text is cleared rather
        // than the view hidden.
        if (TextUtils.isEmpty(busBean.getOldPrice())) {
            moneyOldTview.setText("");
        } else {
            moneyOldTview.setText(String.format(Locale.CHINESE, "原价￥%s", busBean.getOldPrice()));
        }

        if (TextUtils.isEmpty(busBean.getPrice())) {
            moneyNowTview.setText("");
        } else {
            // For example, price "99" is formatted as ￥99 followed by the suffix. That string and
            // a colour resource go to CommenUtils.getSpannableStr, and its result becomes the
            // text.
            String priceText = String.format(Locale.CHINESE, "￥%s起", busBean.getPrice());
            moneyNowTview.setText(CommenUtils.getSpannableStr(getmContext(), priceText, R.color.empty_text_color));
        }
        dayNumberTview.setText(busBean.getDayCountDesc());
        // The %s placeholder takes whatever value getSaleCount returns, through its string form.
        sellCount.setText(String.format(Locale.CHINESE, "已售%s张", busBean.getSaleCount()));
        // A null or empty destination list adds no stop rows and leaves the container empty.
        List<String> address = busBean.getDestinations();
        if (null != address) {
            for (int i = 0; i < address.size(); i++) {

                String add = address.get(i);
                // Inflated without a parent. The view is attached through addView at the end of
                // this iteration.
                View view = mInflater.inflate(R.layout.item_home_ticket_point1, null);
                TextView nameTview = (TextView) view.findViewById(R.id.ticket_point_tview);
                View lineView = view.findViewById(R.id.ticket_line);
                ImageView top = (ImageView) view.findViewById(R.id.dash_top_imgView);
                ImageView middle = (ImageView) view.findViewById(R.id.circle_middle_imgView);
                ImageView bottom = (ImageView) view.findViewById(R.id.dash_bottom_imgView);
                middle.setImageResource(R.drawable.yellow_circle);
                // With a single destination only this first-stop branch runs, so it also hides
                // the line and lower dash as a last stop would.
                if (i == 0) {
                    top.setVisibility(View.INVISIBLE);
                    lineView.setVisibility(address.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                    bottom.setVisibility(address.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                } else if (i == address.size() - 1) {
                    lineView.setVisibility(View.INVISIBLE);
                    top.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.INVISIBLE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                    top.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.VISIBLE);
                }
                // A null entry is shown as empty text.
                if (add == null) {
                    add = "";
                }
                nameTview.setText(add);
                addressLayout.addView(view);
            }
        }


        // The decorations depend on the row's position in the whole data list. With three items,
        // position 0 hides the top corners, position 2 hides the bottom corners and the divider,
        // and position 1 shows everything. A single-item list falls to the else branch, which
        // hides all of them.
        if (datas.size() > 1) {
            if (position == 0) {
                divider.setVisibility(View.VISIBLE);
                rightTop.setVisibility(View.INVISIBLE);
                lLeftTop.setVisibility(View.INVISIBLE);
                leftBottom.setVisibility(View.VISIBLE);
                rightBottom.setVisibility(View.VISIBLE);
            } else if (position == datas.size() - 1) {
                leftBottom.setVisibility(View.INVISIBLE);
                rightBottom.setVisibility(View.INVISIBLE);
                divider.setVisibility(View.INVISIBLE);
                rightTop.setVisibility(View.VISIBLE);
                lLeftTop.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
                rightTop.setVisibility(View.VISIBLE);
                lLeftTop.setVisibility(View.VISIBLE);
                leftBottom.setVisibility(View.VISIBLE);
                rightBottom.setVisibility(View.VISIBLE);
            }
        } else {
            divider.setVisibility(View.INVISIBLE);
            rightTop.setVisibility(View.INVISIBLE);
            lLeftTop.setVisibility(View.INVISIBLE);
            leftBottom.setVisibility(View.INVISIBLE);
            rightBottom.setVisibility(View.INVISIBLE);
        }
    }

}
