/*
 * Renders a two-level expandable list of bus routes. Each BusRouteBean is a group, and its
 * children are the BusRouteChildBean lines returned by getLines(). The base adapter gets each
 * group's lines from getChildren, then fills recycled rows through convertGroupView and
 * convertChildView. Each time a child row binds, its tag chips are rebuilt through handleTags and
 * buildTagTv. Rows of the final group get a light gray background, and all other rows get white.
 */
package com.quarono.client.ui.route.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pacific.adapter.ExpandableAdapter;
import com.pacific.adapter.ExpandableAdapterHelper;
import com.quarono.client.R;
import com.quarono.client.ui.route.bean.BusRouteBean;
import com.quarono.client.ui.route.bean.BusRouteChildBean;
import com.quarono.client.util.Utils;

import java.util.List;

public class BusRouteListAdapter extends ExpandableAdapter<BusRouteBean, BusRouteChildBean> {

    public BusRouteListAdapter(Context ctx, @LayoutRes int groupResId
            , @LayoutRes int childResId, @Nullable List<BusRouteBean> groupList) {
        super(ctx, groupResId, childResId, groupList);
    }

    @Override
    protected List<BusRouteChildBean> getChildren(int position) {
        // A null group gives a null child list instead of throwing, so that group shows no lines.
        BusRouteBean routeBean = getGroup(position);
        return routeBean == null ? null : routeBean.getLines();
    }

    @Override
    protected void convertGroupView(boolean isExpand, ExpandableAdapterHelper helper, BusRouteBean item) {
        TextView tvTitle = helper.getView(R.id.tvTitle);
        tvTitle.setText(item.getName());
        
        // With 4 groups only position 3 takes this branch: its header is hidden and tinted gray,
        // while convertChildView still shows its lines.
        if (helper.getGroupPosition() == getGroupCount() - 1) {
            helper.getItemView().setVisibility(View.GONE);
            helper.getItemView().setBackgroundResource(R.color.sip_gray_light2);
        } else {
            // Rows are recycled, so visibility and background must both be reset here, or a row
            // reused from the hidden last group would stay hidden.
            helper.getItemView().setVisibility(View.VISIBLE);
            helper.getItemView().setBackgroundResource(R.color.white);
        }
    }

    @Override
    protected void convertChildView(boolean isLast, ExpandableAdapterHelper helper, BusRouteChildBean item) {
        if (helper.getGroupPosition() == getGroupCount() -1 ) {
            helper.getItemView().setBackgroundResource(R.color.sip_gray_light2);
        } else {
            helper.getItemView().setBackgroundResource(R.color.white);
        }
        ImageView ivImage = helper.getView(R.id.ivImage);
        TextView tvLineName = helper.getView(R.id.tvLineName);
        TextView tvAreaName = helper.getView(R.id.tvArea);
        LinearLayout tagContainer = helper.getView(R.id.groupTag);
        List<String> tags = item.getTags();
        // getTags() must not return null, because handleTags calls isEmpty on it.
        handleTags(tags, tagContainer);
        ImageLoader.getInstance().displayImage(item.getImage(), ivImage);
        tvLineName.setText(item.getName());
        tvAreaName.setText(item.getAreaName());
    }

    /**
     * 处理tag标签
     */
    private void handleTags(List<String> tags, LinearLayout tagContainer) {
        // The container is reused between rows, so it is cleared first; otherwise a recycled row
        // would keep the old tags. An empty list leaves it blank.
        tagContainer.removeAllViews();
        if (!tags.isEmpty()) {
            for (String tag : tags) {
                tagContainer.addView(buildTagTv(tag));
            }
        }
    }

    /**
     * 构建Tag控件
     */
    private TextView buildTagTv(String tag) {
        // 6 dp in pixels serves as both the side padding and the gap between the dot and the text.
        int padding = ToolUnit.dipTopx(6);
        TextView tv = new TextView(context);
        tv.setText(tag);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setTextSize(12);
        tv.setTextColor(context.getResources().getColor(R.color.white));
        tv.setCompoundDrawablePadding(padding);
        tv.setPadding(padding, 0, padding, 0);
        // setCompoundDrawables draws only within bounds already set on the drawable, unlike the
        // WithIntrinsicBounds variant.
        tv.setCompoundDrawables(Utils.getDrawableForText(context,
                R.drawable.circle_shape_fill_yellow), null, null, null);
        return tv;
    }
}
