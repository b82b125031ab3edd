/*
 * As a PtrUIHandler, the view gets the pull-to-refresh frame's callbacks: reset, prepare, begin
 * and complete each set the spinner's visibility and the status text, then pass the matching state
 * constant to the optional OnRefreshCallback. While the user drags in the prepare status,
 * onUIPositionChange switches the text between the pull and release prompts by comparing the
 * current offset with the frame's refresh offset. The callback runs after the view has been
 * updated, so it sees the new text.
 */
package com.quarono.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The pull-to-refresh header of the app's lists: a spinner and a line of text that follows the
 * pull ("下拉刷新", "释放刷新", "正在刷新", "刷新完成"). A callback can follow the refresh states
 * ({@link #STATE_RESET} 1, {@link #STATE_PREPARE} 2, {@link #STATE_BEGIN} 3,
 * {@link #STATE_COMPLETE} 4), e.g. to hide a page header while the list is pulled.
 */
public class CustomerPtrHandler extends LinearLayout implements PtrUIHandler {

    public static final int STATE_RESET = 1;
    public static final int STATE_PREPARE = 2;
    public static final int STATE_BEGIN = 3;
    public static final int STATE_COMPLETE = 4;

    public interface OnRefreshCallback {
        void onRefresh(int state);
    }

    private final ProgressBar progressBar;
    private final TextView tvStatus;
    private OnRefreshCallback onRefreshCallback;

    public CustomerPtrHandler(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(0, padding, 0, padding);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // INVISIBLE rather than GONE keeps the spinner's 20dp of room, so the text does not shift
        // when the spinner appears.
        progressBar.setVisibility(INVISIBLE);
        addView(progressBar, new LayoutParams(dp(20), dp(20)));

        tvStatus = new TextView(context);
        tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvStatus.setTextColor(Color.parseColor("#83858C"));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        addView(tvStatus, textParams);
        // Starts with the same prompt that onUIReset sets, so the header reads the same before the
        // first pull and after each reset.
        tvStatus.setText("下拉刷新");
    }

    /**
     * Colour of the status text, e.g. white over a dark header.
     */
    public void setLoadingColor(int color) {
        tvStatus.setTextColor(color);
    }

    public void setOnRefreshCallback(OnRefreshCallback onRefreshCallback) {
        this.onRefreshCallback = onRefreshCallback;
    }

    /**
     * With no callback set, state changes only update the view.
     */
    private void notifyState(int state) {
        if (onRefreshCallback != null) {
            onRefreshCallback.onRefresh(state);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(INVISIBLE);
        tvStatus.setText("下拉刷新");
        notifyState(STATE_RESET);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Prepare shows the pull prompt because the drag has only just begun; onUIPositionChange
        // changes it as the pull goes on.
        progressBar.setVisibility(INVISIBLE);
        tvStatus.setText("下拉刷新");
        notifyState(STATE_PREPARE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(VISIBLE);
        tvStatus.setText("正在刷新");
        notifyState(STATE_BEGIN);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressBar.setVisibility(INVISIBLE);
        tvStatus.setText("刷新完成");
        notifyState(STATE_COMPLETE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Outside the prepare status, such as while loading or after completion, the text set by
        // the state callbacks is left as it is.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        int offsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        if (isUnderTouch) {
            // For example, with a refresh offset of 120px a position of 150 shows the release
            // prompt and 100 the pull prompt; once the finger lifts the text stays until the next
            // state callback.
            tvStatus.setText(currentPos > offsetToRefresh ? "释放刷新" : "下拉刷新");
        }
    }

    /**
     * Converts dp to pixels and truncates; at density 2, dp(12) gives 24px of top and bottom
     * padding.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
