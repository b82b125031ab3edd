/*
 * Shows a grid of image URLs passed in through the bundle, and opens a full preview when an image
 * is tapped. bindLayout adds the title header before it returns the layout id. initParms reads the
 * list, and initView attaches the adapter only if the list exists. Each grid cell is sized from
 * the screen width and loaded with ImageLoader. A tap passes the whole list, along with the tapped
 * index, to the preview screen.
 */
package com.quarono.client.ui.busline;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseIconStyleTitle;

import java.util.ArrayList;
import java.util.List;

public class PreviewLineImagesActivity extends BaseTitleActivity {

    private ArrayList<String> images = new ArrayList<>();


    @Bind(R.id.grid_line_images)
    GridView gridLineImages;

    @Override
    public int bindLayout() {
        // The title header is built and added here, as part of supplying the layout id, so it
        // exists before the layout is used.
        BaseIconStyleTitle mTitle = new BaseIconStyleTitle(this,
                "", "线路图片", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);

        return R.layout.activity_line_images;
    }

    @Override
    public void initParms(Bundle parms) {
        // This is null when the bundle has no list under the key; initView checks for that.
        images=parms.getStringArrayList("com.quarono.client.KEY_INTENT_DATA");
    }

    @Override
    public void initView(View view) {
        // With no list, no adapter is set and the grid stays empty.
        if (images!=null) {
            ImageAdapter adapter = new ImageAdapter(this, images, R.layout.item_order_evaluation_pictures);
            gridLineImages.setAdapter(adapter);
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {

    }


    /**
     * Fills each cell of item_order_evaluation_pictures with one image URL.
     */
    class ImageAdapter extends BSimpleEAdapter<String> {

        public ImageAdapter(Context context, List<String> datas, int id) {
            super(context, datas, id);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, final int position, List<String> datas, Object item) {
            ImageView imageView = (ImageView) holder.getView(R.id.iv_info);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Makes each cell roughly square across three columns: the height is the screen width
            // minus 32dp, divided by 3. For example, 1080 px minus 96 px gives 984 / 3 = 328 px.
            params.height = (Utils.getScreenWidth() - ToolUnit.dipTopx(32)) / 3;
            imageView.setLayoutParams(params);
            ImageLoader.getInstance().displayImage((String) item, imageView);
            ViewUtils.SetTouchView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Passes the full list and the tapped position, so the preview opens on this
                    // image and can move through all the others.
                    SkipUtils.toPreViewImageActivity(PreviewLineImagesActivity.this.getContext(), images, position, 0, 0);
                }
            });
        }


    }

}
