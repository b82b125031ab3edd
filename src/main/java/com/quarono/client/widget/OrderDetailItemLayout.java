/*
 * Rebuilds a vertical list of order detail groups from scratch on each show call. Each group adds
 * a title row with its icon and title, followed by one content row per child. Child rows take
 * their title, content, optional text color and divider setting from the child item. The last row
 * of a group gets a shadow background and no divider.
 */
package com.quarono.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ViewHolder;
import com.quarono.client.R;
import com.quarono.client.ui.usercenter.order.bean.OrderDetailItem;
import com.quarono.client.ui.usercenter.order.bean.OrderDetailItemChild;

import java.util.ArrayList;

/**
 * @description 订单详情items
 * @package com.quarono.client.widget
 */
public class OrderDetailItemLayout extends LinearLayout {


    public OrderDetailItemLayout(Context context) {
        this(context, null);
    }

    public OrderDetailItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void show(ArrayList<OrderDetailItem> itemInfos) {
        // Old rows are always removed first, so null or empty input leaves the layout empty.
        removeAllViews();
        if (itemInfos == null || itemInfos.isEmpty()) {
            return;
        }
        for (int i = 0; i < itemInfos.size(); i++) {
            OrderDetailItem itemInfo = itemInfos.get(i);

            View titleView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_details_title, this, false);
            ViewHolder titleHolder = ViewHolder.get(titleView);
            ImageView title = (ImageView) titleHolder.getView(R.id.iv_title);
            TextView content = (TextView) titleHolder.getView(R.id.tv_title_cancelRescheduleRule);
            title.setImageResource(itemInfo.getIcon());
            content.setText(itemInfo.getTitle());
            addView(titleView);

            ArrayList<OrderDetailItemChild> detailItemInfos = itemInfo.getChildren();
            if (detailItemInfos == null || detailItemInfos.isEmpty()) {
                // A group without children shows only its title row.
                continue;
            }
            for (int j = 0; j < detailItemInfos.size(); j++) {
                OrderDetailItemChild detailItemInfo = detailItemInfos.get(j);

                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_details_content, this, false);
                // The last child row of a group takes the shadow_down background.
                if (j == detailItemInfos.size() - 1)
                    contentView.setBackgroundResource(R.drawable.shadow_down);
                ViewHolder contentHolder = ViewHolder.get(contentView);
                TextView childTitle = (TextView) contentHolder.getView(R.id.tv_content_title);
                TextView childContent = (TextView) contentHolder.getView(R.id.tv_content);
                ImageView childDivider = (ImageView) contentHolder.getView(R.id.iv_content_divider);
                // The divider is hidden on a group's last row and on any row whose item turns it
                // off.
                if ((j == detailItemInfos.size() - 1) || !detailItemInfo.isShowDivider()) {
                    childDivider.setVisibility(GONE);
                }
                // -1 keeps the layout's own text color; any other value is used as a color
                // resource id.
                if (detailItemInfo.getColor() != -1)
                    childContent.setTextColor(getResources().getColor(detailItemInfo.getColor()));
                childTitle.setText(detailItemInfo.getTitle());
                childContent.setText(detailItemInfo.getContent());
                addView(contentView);
            }
        }

    }
}
