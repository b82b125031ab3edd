/*
 * Shows up to maxSize image cells in a row, one per URL, and onLayout sizes the cells so that
 * maxSize cells plus the gaps fill the inner width. setData either clears everything or builds the
 * cells through makeViews. makeViews reuses view holders keyed by position, loads each image and
 * removes surplus cells. When there are more URLs than cells, the last cell shows an overlay with
 * the total count. Tapping a cell opens the image preview for the whole URL list at that cell's
 * index.
 */
package com.quarono.client.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.SLog;
import com.drivingassisstantHouse.library.tools.ViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.adapter.GridViewAdapter;
import com.quarono.client.util.SkipUtils;

import java.util.ArrayList;
import java.util.Locale;

public class EvaluationListImageLayout extends LinearLayout {
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Holders keyed by cell index and kept in step with the child views, so holder i always
     * belongs to child i.
     */
    private SparseArray<ViewHolder> holders = new SparseArray<>();
    /**
     * Number of cells per row and the cap on cells shown, default 4; horizontalSpace is the gap in
     * pixels, default 28.
     */
    private int maxSize;
    private int horizontalSpace;

    public EvaluationListImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EvaluationListImageLayout);

        maxSize = typedArray.getInteger(R.styleable.EvaluationListImageLayout_img_max_size,4);
        horizontalSpace = typedArray.getInteger(R.styleable.EvaluationListImageLayout_horizontal_space,28);

        typedArray.recycle();
    }

    public EvaluationListImageLayout(Context context) {
        this(context,null);
    }

    public EvaluationListImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        SLog.d("onLayout ,changed : " + changed);
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Every cell except the first gets the gap as its left margin.
            if (i != 0)
                params.leftMargin = horizontalSpace;
            SLog.d("maxWidth : " + getContext().getResources().getDisplayMetrics().widthPixels + " width : " + getMeasuredWidth());
            // For example, measured width 1000, padding 20 on each side, 4 cells and a 28 gap give
            // (1000 - 40 - 84) / 4 = 219 px per cell.
            params.width = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - (maxSize - 1) * horizontalSpace) / maxSize;
            updateViewLayout(child, params);
        }

        super.onLayout(changed, l, t, r, b);
    }

    public void setData(ArrayList<String> datas) {
        // Null or empty input clears all cells and their holders.
        if (datas == null || datas.isEmpty()) {
            removeAllViews();
            holders.clear();
        } else {
            if (mData.containsAll(datas)) { // 相同数据不进行刷新
                return;
            }
            makeViews(datas);
        }
    }

    private void makeViews(ArrayList<String> urls) {
        int size;
        // Only the first maxSize URLs get cells; the rest are reached through the preview.
        if (urls.size() > maxSize) {
            size = maxSize;
        } else {
            size = urls.size();
        }
        for (int i = 0; i < size; i++) {
            String url = urls.get(i);
            ViewHolder holder = holders.get(i);
            // A cell is inflated only for an index with no holder yet, so repeated calls reuse
            // existing views.
            if (holder == null) {
                View content = LayoutInflater.from(getContext()).inflate(R.layout.item_evaluation_list_grid, this, false);
                holder = ViewHolder.get(content);
                holders.put(i, holder);
                addView(content);
            }
            ImageView iv = (ImageView) holder.getView(R.id.iv_image);
            TextView tvMore = (TextView) holder.getView(R.id.tv_more_img_num);
            // Alpha 150 on the 0 to 255 scale makes the overlay background partly see-through.
            tvMore.getBackground().setAlpha(150);
            ImageLoader.getInstance().loadImage(url, new GridViewAdapter.ImageLoadingListener_ClickShowImg(iv, i, urls, R.drawable.empty_photo));
            PreviewImageListener listener = new PreviewImageListener(i, urls);
            // On the last cell of a list longer than maxSize, the image click is cleared and only
            // the count overlay opens the preview. For example, 6 URLs with maxSize 4 put the
            // total of 6 on cell index 3.
            if (i == maxSize - 1 && urls.size() > maxSize) {
                iv.setOnClickListener(null);
                tvMore.setOnClickListener(null);
                tvMore.setVisibility(VISIBLE);
                tvMore.setText(String.format(Locale.CHINESE, "共%d张照片", urls.size()));
                tvMore.setOnClickListener(listener);
            }else {
                tvMore.setVisibility(GONE);
                iv.setOnClickListener(listener);
            }
        }
        // Cells left from a longer list are removed.
        for (int i = getChildCount() - 1; i >= size; i--) {
            removeViewAt(i);
            holders.remove(i);
        }
    }

    private class PreviewImageListener implements OnClickListener {
        private int position;
        private ArrayList<String> datas = new ArrayList<>();

        public PreviewImageListener(int position, ArrayList<String> datas) {
            this.position = position;
            this.datas = datas;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The view's context must be an Activity, since it is cast before opening the preview;
            // the full URL list and this cell's index are passed.
            SkipUtils.toPreViewImageActivity((Activity) getContext(), datas, position, 0, 0);
        }
    }
}
