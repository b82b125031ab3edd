/*
 * Binds each EvaluateAssistant to one list row and lets the user rate it. Universal Image Loader
 * fills the avatar, the name goes into a TextView, and the score drives a CustomRatingBar. When
 * the user rates, the new score is written back into the same bean and the list is refreshed. The
 * bean therefore always holds the latest rating, ready to be read when the list is submitted.
 */
package com.quarono.client.ui.usercenter.order.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quarono.client.R;
import com.quarono.client.ui.usercenter.order.bean.EvaluateAssistant;
import com.quarono.client.widget.CustomRatingBar;

import java.util.List;

public class AssistantAdapter extends BSimpleEAdapter<EvaluateAssistant> {

    /**
     * One shared option set for every row. The same default header drawable covers loading, an
     * empty URI and a failed load. RGB_565 keeps no alpha channel, so decoded avatars take less
     * memory. resetViewBeforeLoading clears a recycled ImageView, so it never briefly shows the
     * previous row's avatar.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_assistant_header)
            .showImageForEmptyUri(R.drawable.default_assistant_header)
            .showImageOnFail(R.drawable.default_assistant_header)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .resetViewBeforeLoading(true)
            .build();

    public AssistantAdapter(Context context, List datas, int layoutResID) {
        super(context, datas, layoutResID);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List datas, Object obj) {
        final EvaluateAssistant assistant = (EvaluateAssistant) obj;
        ImageView ivAvatar = holder.getView(R.id.iv_assistant_avatar);
        TextView tvName = holder.getView(R.id.tv_assistant_name);
        final CustomRatingBar scoreRatingBar = holder.getView(R.id.rating_assistant_score);
        ImageLoader.getInstance().displayImage(assistant.getAvatar(), ivAvatar, avatarOptions);
        tvName.setText(assistant.getName());
        // The bar is redrawn from the bean on every bind, so a recycled row shows its own
        // assistant's score rather than the last one drawn into it.
        scoreRatingBar.setStar(assistant.getScore(), false);
        // The lambda captures this bind's assistant, so a rating is stored on the bean the row
        // currently shows.
        scoreRatingBar.setOnRatingListener((bindObject, ratingScore) -> {
            assistant.setScore(ratingScore);
            // Rebinds the visible rows so every bar is drawn again from the updated beans.
            notifyDataSetChanged();
        });
    }
}
