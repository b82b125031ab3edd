/*
 * Shows either a loading block or an end-of-list image, built from an inflated layout. showNoMore
 * switches between the two. Callers can change the progress bar and label text directly through
 * the getters.
 */
package com.quarono.client.widget.pagelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarono.client.R;

public class LoadingView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView tvDes;
    private LinearLayout progressLayout;
    private ImageView noMoreIv;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    /**
     * Only this constructor, which is the one used for XML inflation, makes the view non-clickable
     * and disabled. The code-only constructor keeps the defaults.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setClickable(false);
        setEnabled(false);
    }

    private void init() {
        // With this view as root, the layout's children attach here, so the findViewById lookups
        // below find them.
        inflate(getContext(), R.layout.layout_loading_view, this);
        progressBar = (ProgressBar) findViewById(R.id.video_item_image);
        tvDes = (TextView) findViewById(R.id.video_item_label);
        progressLayout = (LinearLayout) findViewById(R.id.loading_view);
        noMoreIv = (ImageView) findViewById(R.id.iv_no_more);
    }

    /**
     * Afterwards exactly one of the two is visible. GONE frees its space, so the row takes the
     * size of whichever part remains.
     */
    public void showNoMore(boolean isTrue) {
        if (isTrue) {
            noMoreIv.setVisibility(VISIBLE);
            progressLayout.setVisibility(GONE);
        } else {
            noMoreIv.setVisibility(GONE);
            progressLayout.setVisibility(VISIBLE);
        }
    }

    public TextView getTvDes() {
        return tvDes;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
