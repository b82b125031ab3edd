/*
 * Shows up to six album image URLs of a line. When more images exist, the sixth cell becomes a
 * "more" tile with a shadow and the total count. Tapping that tile opens the full album screen,
 * and tapping any other cell opens an image preview at that cell's index.
 */
package com.quarono.client.adapter.line;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.ui.busline.PreviewLineImagesActivity;
import com.quarono.client.util.SkipUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineAlbumAdapter extends BSimpleEAdapter<String> {

    /**
     * getCount returns the smaller of the list size and this cap, or 0 for null data.
     */
    public final int ITEM_MAX_NUM = 6;

    public LineAlbumAdapter(Context context, List<String> datas, int layoutId){
        super(context, datas, layoutId);
    }

    @Override
    public int getCount() {
        return getmDatas() == null ? 0 : getmDatas().size() < ITEM_MAX_NUM ? getmDatas().size() : ITEM_MAX_NUM;
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, final List<String> datas, Object obj) {

        ImageView guideImg = (ImageView) holder.getView(R.id.bg_imgView);
        ImageView shadowImg = (ImageView) holder.getView(R.id.shadow_imgView);
        TextView flagTview = (TextView)holder.getView(R.id.flag_name_tView);
        FrameLayout rootLayout = (FrameLayout) holder.getView(R.id.item_root_layout);
        String data = (String) obj;
        // For example, with 9 images, cells 0 to 5 are shown and cell 5 is labelled with the count
        // 9. With exactly 6 images the condition is false, because it requires more than the cap,
        // so no tile appears.
        if(datas.size() > ITEM_MAX_NUM && position == ITEM_MAX_NUM -1){
            String content = String.format(Locale.CHINA, "更多\n%s张照片", getmDatas().size());
            flagTview.setText(content);
            flagTview.setVisibility(View.VISIBLE);
            shadowImg.setVisibility(View.VISIBLE);
        }else{
            flagTview.setText("");
            flagTview.setVisibility(View.GONE);
            shadowImg.setVisibility(View.GONE);
        }
        // The image loads for every cell, including the tile, where it sits under the shadow.
        ImageLoader.getInstance().displayImage(data,guideImg);

        // The listener is set again on each bind, so a recycled view acts on its current position.
        rootLayout.setOnClickListener(v -> {
            if (datas.size() > ITEM_MAX_NUM && position == ITEM_MAX_NUM -1){
                goPreviewLineImages();
            }else{
                goPreviewImage(position);
            }
        });
    }

    private void goPreviewLineImages(){
        ArrayList<String> images = new ArrayList<>();
        // Copies the whole list, not just the visible six, into the ArrayList type that
        // putStringArrayListExtra needs.
        images.addAll(getmDatas());
        Intent intent = new Intent(mContext, PreviewLineImagesActivity.class);
        intent.putStringArrayListExtra("com.quarono.client.KEY_INTENT_DATA", images);
        mContext.startActivity(intent);
    }

    private void goPreviewImage(int position){
        ArrayList<String> images = new ArrayList<>();
        images.addAll(getmDatas());
        // The context is cast to Activity. The preview gets every image and the tapped position as
        // its start.
        SkipUtils.toPreViewImageActivity((Activity) mContext, images, position,0,0);
    }

}
