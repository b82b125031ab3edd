/*
 * Reports scroll-position changes, touch-down and touch-up or cancel to every registered callback.
 * Callbacks are kept in a list without duplicates or nulls, and each dispatch loops over a copy,
 * so a callback may add or remove callbacks while being notified. Down is caught in
 * onInterceptTouchEvent, which sees it before children handle it. Up and cancel are caught in
 * onTouchEvent, so they are reported only when the event reaches this view itself.
 */
package com.quarono.client.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView that reports its scroll position and the start and end of each touch to its
 * callbacks.
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollCallback {
        /**
         * Same arguments as {@link android.view.View#onScrollChanged(int, int, int, int)}.
         */
        void onScrollCallback(int l, int t, int oldl, int oldt);

        void onDownMotionEvent();

        void onUpOrCancelMotionEvent();
    }

    /**
     * Keeps registration order, which is also the order of notification.
     */
    private final List<ScrollCallback> callbacks = new ArrayList<>();

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addScrollCallbacks(ScrollCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeScrollCallbacks(ScrollCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super, so the scroll position has already changed when callbacks read it.
        for (ScrollCallback callback : new ArrayList<>(callbacks)) {
            callback.onScrollCallback(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception sees the down even when a child consumes the touch, so every touch start is
        // reported.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (ScrollCallback callback : new ArrayList<>(callbacks)) {
                callback.onDownMotionEvent();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only the up or cancel that reaches this view's own onTouchEvent is reported.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (ScrollCallback callback : new ArrayList<>(callbacks)) {
                callback.onUpOrCancelMotionEvent();
            }
        }
        return super.onTouchEvent(ev);
    }
}
