/*
 * Binds one Areas record to a list row. The status string chooses between two text layouts and a
 * mask drawable, and the picture URL chooses between a remote image and a default square drawable.
 * Only "EXPECTANT" shows text_layout with the status description and the green_shadow mask. An
 * empty or null status, and any other status, render the same way: text_layout hidden,
 * useful_layout shown, area_shadow mask. Each branch sets both layouts' visibility and the mask,
 * so the result does not depend on what the row showed before.
 */
package com.quarono.client.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.bean.home.Areas;
import com.quarono.client.util.ImageLoaderUtil;

import java.util.List;

public class AreaAdapter extends BSimpleEAdapter<Areas> {
    public AreaAdapter(Context context, List<Areas> datas, int id) {
        super(context, datas, id);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<Areas> datas, Object obj) {
        // obj is this row's record; it is cast directly rather than looked up in datas by
        // position.
        Areas areas = (Areas) obj;

        //图片
        ImageView mAreaImgView = (ImageView) holder.getView(R.id.area_imgView);

        //即将开通的
        TextView mAreaItemTitleTview = (TextView) holder.getView(R.id.area_item_title_tview);
        TextView mAreaItemDescTview = (TextView) holder.getView(R.id.area_item_desc_tview);
        TextView mAreaFlageTview = (TextView) holder.getView(R.id.area_flag_tview);

        ImageView maskImageview = (ImageView) holder.getView(R.id.mask_imgView);
        ImageView view = (ImageView) holder.getView(R.id.time_imgView);

        FrameLayout textLayout = (FrameLayout) holder.getView(R.id.text_layout);

        //已经使用的
        LinearLayout useLayout = (LinearLayout) holder.getView(R.id.useful_layout);
        TextView usetitleTview = (TextView) holder.getView(R.id.user_area_tview);
        TextView useDescTview = (TextView) holder.getView(R.id.user_area_desc_tview);

        // TextUtils.isEmpty is true for both null and "", so a missing status is handled here
        // before equals is called on it.
        if (TextUtils.isEmpty(areas.getStatus())) {
            textLayout.setVisibility(View.GONE);
            maskImageview.setImageResource(R.drawable.area_shadow);
            useLayout.setVisibility(View.VISIBLE);
            // The name is framed with dashes, so "Lake" becomes " - Lake - ". A null name gives
            // empty text instead of " - null - ".
            usetitleTview.setText(areas.getAreaName() == null ? "" : " - " + areas.getAreaName() + " - ");
            useDescTview.setText(areas.getDescribe() == null ? "" : areas.getDescribe());
        } else if (areas.getStatus().equals("EXPECTANT")) {
            textLayout.setVisibility(View.VISIBLE);
            useLayout.setVisibility(View.GONE);
            // Only this branch fills the status flag text, because only text_layout is visible
            // here.
            mAreaFlageTview.setText(areas.getStatusDesc());
            mAreaItemTitleTview.setText(areas.getAreaName() == null ? "" : " - " + areas.getAreaName() + " - ");
            mAreaItemDescTview.setText(areas.getDescribe() == null ? "" : areas.getDescribe());
            maskImageview.setImageResource(R.drawable.green_shadow);
        } else {
            textLayout.setVisibility(View.GONE);
            useLayout.setVisibility(View.VISIBLE);
            maskImageview.setImageResource(R.drawable.area_shadow);
            usetitleTview.setText(areas.getAreaName() == null ? "" : " - " + areas.getAreaName() + " - ");
            useDescTview.setText(areas.getDescribe() == null ? "" : areas.getDescribe());
        }

        // Both null and "" URLs fall back to the bundled default image.
        if (TextUtils.isEmpty(areas.getPicUrl())) {
            // The default drawable goes through the same ImageLoader call as remote URLs, using
            // the value returned by ImageLoaderUtil.displayFromDrawable.
            ImageLoader.getInstance().displayImage(ImageLoaderUtil.displayFromDrawable(R.drawable.default_img_square), mAreaImgView);
        } else {
            ImageLoader.getInstance().displayImage(areas.getPicUrl(), mAreaImgView);
        }
    }
}
