/*
 * Adapts a list of CommonSpBean items into rows through the CommonListAdapter base, whose
 * covertView hook receives each row's holder and item. One flag, set through setShowGroup, decides
 * for every row whether its group header is shown. covertView reads that flag when a row is bound,
 * so a change reaches rows only as they are bound again. The rest of covertView looks up the row's
 * image, sales, title, price, promotion and tag views by id.
 */
package com.quarono.client.adapter.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quarono.client.R;
import com.quarono.client.bean.base.CommonSpBean;

import java.util.List;

public class SpCommonAdapter extends CommonListAdapter<CommonSpBean> {

    /** 方案/产品包 的分组标签 */
    private boolean isShowGroup = false;

    public SpCommonAdapter(Context context, List<CommonSpBean> datas, int textViewResourceId) {
        super(context, datas, textViewResourceId);
    }

    public boolean isShowGroup() {
        return isShowGroup;
    }

    public void setShowGroup(boolean showGroup) {
        isShowGroup = showGroup;
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position,
                           List<CommonSpBean> datas, CommonSpBean obj) {
        RelativeLayout groupLayout = (RelativeLayout) holder.getView(R.id.group_layout);
        TextView tvGroupFlag = (TextView) holder.getView(R.id.tv_group_flag);
        if (isShowGroup){
            //分组
            groupLayout.setVisibility(View.VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so a hidden header takes up no height in the row.
            groupLayout.setVisibility(View.GONE);
        }
        //第一步：图片
        RoundedImageView ivPackage = (RoundedImageView) holder.getView(R.id.iv_package);
        //第二步：销量
        TextView tvSellNum = (TextView) holder.getView(R.id.sell_num_tView);
        //第三步：产品标题
        TextView tvTitleDes = (TextView) holder.getView(R.id.tv_title_des);
        //第六步：产品售价
        TextView tvPackagePrice = (TextView) holder.getView(R.id.tv_package_price);
        //第七步：原价
        TextView tvOldPrice = (TextView) holder.getView(R.id.tv_old_price);
        //第八步：特惠说明
        TextView tvSparkleDesc = (TextView) holder.getView(R.id.tv_sparkle_desc);
        //第九步： 产品包、方案 标签
        LinearLayout flagLayout = (LinearLayout) holder.getView(R.id.flag_layout);
        //第十步：App标签
        TextView tvFlagApp = (TextView) holder.getView(R.id.tv_flag_app);
        TextView tvFlagSpecial = (TextView) holder.getView(R.id.tv_flag_special);
    }
}
