/*
 * Shows one image full screen in a dialog that closes when the image is tapped. Builder stores up
 * to three image sources, and create() applies the first one that is set, in the order resource
 * id, URL, drawable. create() loads the dialog_imageview layout under the NoTitleDialog theme and
 * stretches its frame to the display's pixel size. Because the tap listener is a PhotoView
 * listener, a tap on the image closes the dialog, and with cancel-on-outside-touch a tap outside
 * it does too.
 */
package com.quarono.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AssiatantDialog extends Dialog {


    public AssiatantDialog(Context context) {
        super(context);
    }

    public AssiatantDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {
        private Context context;
        private String picUrl;
        /**
         * Zero, the default, means no resource id is set, since create() only uses values above
         * zero.
         */
        private int ImgRes;
        private Drawable drawable;


        public Builder(Context context) {
            this.context = context;
        }


        public Builder setImage(int res) {
            this.ImgRes = res;
            return this;
        }

        public Builder setImageUrl(String url) {
            this.picUrl = url;
            return this;
        }

        /**
         * Despite the parameter name, this takes a Drawable, not a URL string.
         */
        public Builder setImageDrawable(Drawable url) {
            this.drawable = url;
            return this;
        }


        public AssiatantDialog create() {
            // instantiate the dialog with the custom Theme
            final AssiatantDialog dialog = new AssiatantDialog(context, R.style.NoTitleDialog);
            dialog.setContentView(R.layout.dialog_imageview);
            PhotoView imageView = (PhotoView) dialog.findViewById(R.id.photoview);
            FrameLayout dialogLayout = (FrameLayout) dialog.findViewById(R.id.dialog_layout);
            // 获取屏幕的宽高
            ViewGroup.LayoutParams lp = dialogLayout.getLayoutParams();
            // The frame takes the full display size in pixels, so a 1080 by 1920 screen gives a
            // 1080 by 1920 frame whatever the layout XML says.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = context.getResources().getDisplayMetrics().heightPixels;
            dialogLayout.setLayoutParams(lp);
            // Only one source is applied: a set resource id wins over a URL, and a URL wins over a
            // drawable. If none is set, the PhotoView keeps whatever the layout gives it.
            if (ImgRes > 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(ImgRes);
            } else if (!TextUtils.isEmpty(picUrl)) {
                // The image is loaded through the shared ImageLoader instance, so the view can be
                // shown before the picture appears.
                ImageLoader.getInstance().displayImage(picUrl, imageView);
            } else if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
            dialog.setCanceledOnTouchOutside(true);

            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // Tapping the photo closes the dialog at once, with no zoom or pan step first.
                    dialog.dismiss();
                }
            });

            return dialog;
        }
    }
}
