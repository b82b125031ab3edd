/*
 * Shows BusRouteBean groups as section headers, with their BusRouteChildBean lines as expandable
 * children in an ExpandableAdapter. getChildren supplies each group's children from its getLines
 * list, so the child rows follow that list. Group views show only the name. Child views show the
 * name, the alias, an image and a divider.
 */
package com.quarono.client.adapter.home;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pacific.adapter.ExpandableAdapter;
import com.pacific.adapter.ExpandableAdapterHelper;
import com.quarono.client.R;
import com.quarono.client.ui.route.bean.BusRouteBean;
import com.quarono.client.ui.route.bean.BusRouteChildBean;

import java.util.List;

public class RouteLineAdapter extends ExpandableAdapter<BusRouteBean, BusRouteChildBean> {

    public RouteLineAdapter(Context context, @LayoutRes int groupLayoutResId,@LayoutRes int childLayoutResId, @Nullable List<BusRouteBean> data) {
        super(context, groupLayoutResId, childLayoutResId, data);
    }

    public RouteLineAdapter(Context context, @LayoutRes int groupLayoutResId,@LayoutRes int childLayoutResId) {
        super(context, groupLayoutResId, childLayoutResId);
    }

    @Override
    protected List<BusRouteChildBean> getChildren(int groupPosition) {
        // The child rows come straight from getLines of the group at that position.
        return getGroup(groupPosition).getLines();
    }

    @Override
    protected void convertGroupView(boolean isExpanded, ExpandableAdapterHelper helper, BusRouteBean item) {
        TextView section = (TextView) helper.getView(R.id.tv_common_section);
        // A null name becomes an empty string, so a reused header shows nothing rather than its
        // old text.
        section.setText(item.getName() == null ?"":item.getName());
    }

    @Override
    protected void convertChildView(boolean isLastChild, ExpandableAdapterHelper helper, BusRouteChildBean item) {
        TextView nameTview=(TextView)helper.getView(R.id.tv_line_name);
        TextView pyTview=(TextView)helper.getView(R.id.tv_line_pinyin);
        View lineView=helper.getView(R.id.diver_line);
        nameTview.setText(item.getName() == null ?"":item.getName());
        pyTview.setText(item.getAliaseName() == null ?"":item.getAliaseName());
        String url=item.getImage();
        // A non-empty URL is loaded through the helper with default_img_square as the placeholder.
        // An empty one sets that drawable directly.
        if(!TextUtils.isEmpty(url)){
            helper.setImageUrl(R.id.iv_line_img,url,R.drawable.default_img_square);
        }else{
            helper.setImageResource(R.id.iv_line_img,R.drawable.default_img_square);
        }
        // The divider is hidden under the last child of each group, so a group's block does not
        // end with a line.
        if(isLastChild){
            lineView.setVisibility(View.GONE);
        }else{
            lineView.setVisibility(View.VISIBLE);
        }
    }

}
