/*
 * Backs a picture grid. Each path in mData becomes an image cell that Universal Image Loader fills
 * asynchronously at a 75dp square target size, and an optional camera cell is appended after the
 * last image. The camera cell reports taps through OnImageClickCallback.onAddImageClick. An image
 * cell gets a click listener only after its bitmap has loaded, and that listener hands a copy of
 * the path list and the tapped position to onImageClick. Each image view is tagged with its latest
 * loading listener, so callbacks from a load started for an earlier, recycled position are
 * ignored.
 */
package com.quarono.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.drivingassisstantHouse.library.tools.ViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarono.client.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    /**
     * The view type values double as recycling indices, so both must stay below the 2 returned by
     * getViewTypeCount.
     */
    private final static int TYPE_CAMERA = 0;
    private final static int TYPE_NORMAL = 1;

    private Context mContext;

    private boolean isShowCamera;

    private ImageSize imageSize;

    /**
     * Kept non-null, since the constructor and refresh ignore null lists; the adapter holds the
     * caller's list itself and builds no copy.
     */
    private ArrayList<String> mData = new ArrayList<>();

    private OnImageClickCallback onImageClickCallback;

    public GridViewAdapter(Context ctx, ArrayList<String> data) {
        mContext = ctx;
        if (data != null) {
            mData = data;
        }
        // The decode target is 75dp square, converted to pixels for the current screen density.
        imageSize = new ImageSize(ToolUnit.dipTopx(75), ToolUnit.dipTopx(75));
    }

    public void setOnImageClickCallback(OnImageClickCallback onImageClickCallback) {
        this.onImageClickCallback = onImageClickCallback;
    }

    public GridViewAdapter(Context ctx, ArrayList<String> data, boolean isShowCamera) {
        this(ctx, data);
        this.isShowCamera = isShowCamera;
    }

    public GridViewAdapter(Context ctx, ArrayList<String> data, boolean isShowCamera, OnImageClickCallback onImageClickCallback) {
        this(ctx, data);
        this.isShowCamera = isShowCamera;
        setOnImageClickCallback(onImageClickCallback);
    }

    /**
     * Does not call notifyDataSetChanged, so the grid shows the change only after its next refresh
     * or redraw.
     */
    public void setShowCamera(boolean showCamera) {
        isShowCamera = showCamera;
    }

    /**
     * A null list is ignored without a redraw; otherwise the given list replaces the current one
     * by reference.
     */
    public void refresh(ArrayList<String> data) {
        if (data != null) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int count = mData == null ? 0 : mData.size();
        // With the camera shown, three images give a count of 4, and the extra cell sits at
        // position 3.
        return isShowCamera ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The camera cell is the position just past the images, e.g. position 3 when mData holds 3
        // paths and the camera is shown.
        return (isShowCamera && position == mData.size()) ? TYPE_CAMERA : TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Views are recycled per type, so a non-null convertView already uses the layout that
        // matches this type.
        if (convertView == null) {
            switch (type) {
                case TYPE_CAMERA:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_evaluation_camera, parent, false);
                    break;
                case TYPE_NORMAL:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_evaluation_pictures, parent, false);
                    break;
            }
        }

        ViewHolder holder = ViewHolder.get(convertView);
        switch (type) {
            case TYPE_CAMERA:
                // The listener is reset on every bind and reads onImageClickCallback at tap time,
                // so a callback set later still receives the tap.
                convertView.setOnClickListener(v ->
                {
                    if (onImageClickCallback != null) {
                        onImageClickCallback.onAddImageClick();
                    }
                });
                break;
            case TYPE_NORMAL:
                ImageView ivImage = holder.getView(R.id.iv_info);
                // isShowCamera is passed as isAdd, so the click callback learns whether the grid
                // offers adding pictures.
                ImageLoadingListener_ClickShowImg listener = new ImageLoadingListener_ClickShowImg(ivImage, position, mData, R.drawable.empty_photo, onImageClickCallback, isShowCamera);
                // Tagging the view with the newest listener lets an older load for a recycled view
                // find out, via isCurrent, that it no longer owns the view.
                ivImage.setTag(R.id.iv_info, listener);
                ImageLoader.getInstance().loadImage(mData.get(position), imageSize, listener);
                break;
        }
        return convertView;
    }

    /**
     * Receives taps from the grid: onAddImageClick for the camera cell and onImageClick for a
     * loaded picture.
     */
    public interface OnImageClickCallback {
        void onAddImageClick();

        void onImageClick(ArrayList<String> fileUrls, int position, boolean isAdd);
    }

    public void bindView(GridView gv) {
        gv.setAdapter(this);
    }

    /**
     * Copies the attachment list when clicked, so the callback gets a new list holding the entries
     * present at that moment.
     */
    public static class OnClickListener_showImg implements View.OnClickListener {
        private List<String> attachments;
        private int position;
        private boolean isAdd;
        private OnImageClickCallback onImageClickCallback;

        public OnClickListener_showImg(List<String> attachments, int position, OnImageClickCallback onImageClickCallback, boolean isAdd) {
            this.attachments = attachments;
            this.position = position;
            this.isAdd = isAdd;
            this.onImageClickCallback = onImageClickCallback;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO analytics agent before handling it.
            VdsAgent.onClick(this, v);
            // A null or empty list produces no callback at all.
            if (attachments != null && !attachments.isEmpty()) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < attachments.size(); i++) {
                    list.add(attachments.get(i));
                }
                if (onImageClickCallback != null) {
                    onImageClickCallback.onImageClick(list, position, isAdd);
                }
            }
        }
    }

    public static class ImageLoadingListener_ClickShowImg implements ImageLoadingListener {
        private List<String> attachments;
        private ImageView imageView;
        private int position;
        private boolean isAdd;
        /**
         * Fallback drawable shown while loading and after a failure or cancel; a def_rid of 0 or
         * less keeps this default.
         */
        private int def_rid = R.drawable.default_img_retange;

        private OnImageClickCallback onImageClickCallback;

        public ImageLoadingListener_ClickShowImg(ImageView iv, int def_rid) {
            this.imageView = iv;
            if (def_rid > 0)
                this.def_rid = def_rid;
        }


        public ImageLoadingListener_ClickShowImg(ImageView iv, int position, List<String> attachments, int def_rid, OnImageClickCallback onImageClickCallback, boolean isAdd) {
            this(iv, def_rid);
            this.attachments = attachments;
            this.position = position;
            this.isAdd = isAdd;
            this.onImageClickCallback = onImageClickCallback;
        }

        public ImageLoadingListener_ClickShowImg(ImageView iv, int position, List<String> attachments) {
            this(iv, 0);
            this.attachments = attachments;
            this.position = position;
        }

        public ImageLoadingListener_ClickShowImg(ImageView iv, int position, List<String> attachments, int def_rid) {
            this(iv, def_rid);
            this.attachments = attachments;
            this.position = position;
        }

        /**
         * A null tag means no listener was ever set on the view, and that case also counts as
         * current.
         */
        private boolean isCurrent() {
            Object tag = imageView.getTag(R.id.iv_info);
            return tag == null || tag == this;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (imageView != null && def_rid > 0 && isCurrent())
                imageView.setImageResource(def_rid);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (imageView != null && def_rid > 0 && isCurrent())
                imageView.setImageResource(def_rid);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A bitmap is shown only for a non-null path on a view still owned by this listener;
            // the click listener is attached only when a callback exists, so without one the image
            // does not respond to taps.
            if (attachments != null && !attachments.isEmpty() && attachments.get(position) != null && imageView != null && loadedImage != null && isCurrent()) {
                if (onImageClickCallback != null)
                    imageView.setOnClickListener(new OnClickListener_showImg(attachments, position, onImageClickCallback, isAdd));
                imageView.setImageBitmap(loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (imageView != null && def_rid > 0 && isCurrent())
                imageView.setImageResource(def_rid);
        }
    }
}
