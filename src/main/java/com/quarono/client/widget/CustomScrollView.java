/*
 * Extends ScrollView to report scroll state to one OnScrollListener. Every raw offset change is
 * passed to onScroll, and finger drags are reported as scrolling with a direction. On ACTION_UP or
 * ACTION_CANCEL a runnable polls getScrollY every 10 ms and reports STATE_STOPPED with the
 * position once two reads match. scrollDog is true while that polling runs and holds back
 * scrolling reports; lastScrollY is the last offset the polling saw.
 */
package com.quarono.client.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private OnScrollListener listener;
    /**
     * True from the finger lift until the poller sees the offset settle.
     */
    private boolean scrollDog;
    private int lastScrollY;
    private GestureDetectorCompat mDetector;
    private Runnable scrollRunner = new Runnable() {
        public void run() {
            if (listener != null && scrollDog) {
                // Stops once the offset equals the previous read; otherwise it records the offset
                // and checks again 10 ms later.
                if (getScrollY() == lastScrollY) {
                    scrollDog = false;
                    listener.onScrollChanged(OnScrollListener.STATE_STOPPED, OnScrollListener
                            .SCROLL_DIRECTION_NOTHING, getPosition());
                } else {
                    lastScrollY = getScrollY();
                    postDelayed(this, 10);
                }
            }
        }
    };

    public void setOnScrollListener(OnScrollListener l) {
        listener = l;
    }

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDetector = new GestureDetectorCompat(context, new ScrollGestureDetector());
    }

    /**
     * Bottom is tested first, so content no taller than the view counts as bottom even at offset
     * 0. For example, child height 2000, view height 800 and scrollY 1200 give bottom. Throws
     * IllegalArgumentException when there is no child.
     */
    private int getPosition() {
        int p = OnScrollListener.SCROLL_POSITION_OTHER;
        View v = getChildAt(0);
        if (v == null) {
            throw new IllegalArgumentException("child view is null");
        }
        if (v.getMeasuredHeight() <= getScrollY() + getHeight()) {
            p = OnScrollListener.SCROLL_POSITION_BOTTOM;
        } else if (getScrollY() == 0) {
            p = OnScrollListener.SCROLL_POSITION_TOP;
        }
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The detector is fed only while a listener is set, which lets ScrollGestureDetector call
        // the listener without a null check.
        if (listener != null) {
            mDetector.onTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Removing any queued poller first keeps a single one running when up and cancel
            // events arrive close together.
            removeCallbacks(scrollRunner);
            scrollDog = true;
            post(scrollRunner);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener != null) {
            listener.onScroll(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public interface OnScrollListener {
        int SCROLL_POSITION_BOTTOM = 2;
        int SCROLL_POSITION_TOP = 1;
        int SCROLL_POSITION_OTHER = 0;
        int SCROLL_DIRECTION_NOTHING = 0;
        int SCROLL_DIRECTION_UP = 1;
        int SCROLL_DIRECTION_DOWN = 2;
        int STATE_STOPPED = 2;
        int STATE_SCROLLING = 1;

        void onScroll(int l, int t, int oldl, int oldt);

        void onScrollChanged(int state, int direction, int yPosition);
    }


    private class ScrollGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Reports only when no stop poll is running and the offset differs from the last
            // polled value.
            if (getScrollY() != lastScrollY && !scrollDog) {
                int scrollDirection = OnScrollListener.SCROLL_DIRECTION_NOTHING;
                // Negative distanceY is reported as DOWN and positive as UP; zero stays NOTHING.
                if (distanceY < 0)
                    scrollDirection = OnScrollListener.SCROLL_DIRECTION_DOWN;
                else if (distanceY > 0)
                    scrollDirection = OnScrollListener.SCROLL_DIRECTION_UP;
                listener.onScrollChanged(OnScrollListener.STATE_SCROLLING, scrollDirection, getPosition());
            }
            return false;
        }
    }
}
