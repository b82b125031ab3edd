/*
 * Shows a grid of at most four image URLs. When the list holds more than four, the fourth cell
 * becomes a "more" cell: its image stays visible under a translucent label showing the total
 * count. Tapping any cell opens the image preview through SkipUtils with the full list, not just
 * the visible four. hasMore is derived from the list size in both the constructor and notifyData,
 * so it always matches mData. The Context must be an Activity, because the click handler casts it.
 */
package com.quarono.client.ui.usercenter.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.util.SkipUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ImagesAdapter extends BaseAdapter {
    private ArrayList<String> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Number of grid cells. getCount and the "more" check both depend on it.
     */
    private final int MAX_SIZE = 4;
    private final int TYPE_IMAGE = 0;
    private final int TYPE_PREVIEW = 1;
    /**
     * True only when the list has more than MAX_SIZE URLs. For example, 6 URLs give true and
     * exactly 4 give false.
     */
    private boolean hasMore;

    public ImagesAdapter(ArrayList<String> datas, Context context) {
        this.mData = datas;
        this.mContext = context;
        hasMore = datas.size() > MAX_SIZE;
    }

    public void notifyData(ArrayList<String> datas) {
        this.mData = datas;
        hasMore = datas.size() > MAX_SIZE;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Smaller of the list size and MAX_SIZE. For example, 2 URLs give 2 cells and 7 URLs give
        // 4.
        return MAX_SIZE > mData.size() ? mData.size() : MAX_SIZE;
    }

    @Override
    public String getItem(int position) {
        // Positions come from getView and stay below getCount, so they index within the list.
        return mData != null && !mData.isEmpty() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 is the last of the four cells (MAX_SIZE - 1). With exactly four URLs all
        // cells are plain images. With five or more, cell 3 switches to the preview layout.
        return hasMore && position == 3 ? TYPE_PREVIEW : TYPE_IMAGE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        String url = getItem(position);
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation_list_grid, parent, false);
        }
        ViewHolder holder = ViewHolder.get(convertView);
        ImageView iv = holder.getView(R.id.iv_image);
        TextView tvMore = holder.getView(R.id.tv_more_img_num);
        // 150 out of 255 makes the label background translucent so the image underneath shows
        // through. It is set on every bind.
        tvMore.getBackground().setAlpha(150);

        // Every cell, the "more" cell included, loads its own URL, so the fourth image sits under
        // the count label.
        ImageLoader.getInstance().displayImage(url, iv);
        // A new listener each bind carries this cell's position and the full list, so a recycled
        // view never keeps a stale position.
        PreviewImageListener listener = new PreviewImageListener(position, mData);
        if (type == TYPE_IMAGE) {
            tvMore.setVisibility(View.GONE);
            iv.setOnClickListener(listener);
        } else {
            // A recycled view may come from a plain image cell and still carry its click listener.
            // Clearing it leaves the label as the only tap target in the "more" cell.
            iv.setOnClickListener(null);
            tvMore.setOnClickListener(null);
            tvMore.setVisibility(View.VISIBLE);
            // The count is the whole list's size, not the four shown. For example, 9 URLs give
            // "共9张".
            tvMore.setText(String.format(Locale.CHINESE, "共%d张", mData.size()));
            tvMore.setOnClickListener(listener);
        }

        return convertView;
    }

    private class PreviewImageListener implements View.OnClickListener {
        private int position;
        private ArrayList<String> datas = new ArrayList<>();

        private PreviewImageListener(int position, ArrayList<String> datas) {
            this.position = position;
            this.datas = datas;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Recomputed from the list the listener holds. For example, with 6 URLs a tap on cell
            // 3 opens at 0, while with 4 URLs it opens at 3.
            boolean hasMore = datas.size() > MAX_SIZE;
            int tempPosition = position;
            // the "more" cell opens the preview from the first image
            if (hasMore && tempPosition == MAX_SIZE - 1) {
                tempPosition = 0;
            }
            // Casts mContext to Activity, so the adapter must be built with an Activity context.
            SkipUtils.toPreViewImageActivity((Activity) mContext, datas, tempPosition, 0, 0);
        }
    }
}
