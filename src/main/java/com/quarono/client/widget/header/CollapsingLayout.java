package com.quarono.client.widget.header;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * A frame whose header collapses as its content scrolls. It watches the first scrolling view
 * inside it (a ScrollView, e.g. ObservableScrollView, or a list); the first child of that
 * view's content is the header ({@link #getScaleView()}). While the content scrolls, the callback
 * gets the scroll offset t, the collapse coefficient (0 with the header fully shown, 1 once it
 * has scrolled away) and a flutter coefficient for title icons that fade out and back in around
 * the half-way point (1 at both ends, 0 at 0.5).
 * <p>
 * A view covering the status bar ({@link #getFillingStatusView()}) is laid over the top; its alpha
 * is left to the callback.
 */
public class CollapsingLayout extends FrameLayout {

    public interface OnCollapsingCallback {
        void onCollapsing(float t, float coefficient, float flutterCoefficient);
    }

    private OnCollapsingCallback collapsingCallback;
    private View fillingStatusView;
    private View scrollTarget;
    private float lastCoefficient = -1f;

    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    dispatchCollapsing(false);
                }
            };

    public CollapsingLayout(Context context) {
        super(context);
        init();
    }

    public CollapsingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollapsingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fillingStatusView = new View(getContext());
        fillingStatusView.setBackgroundColor(Color.WHITE);
        fillingStatusView.setAlpha(0f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachFillingStatusView();
    }

    private void attachFillingStatusView() {
        if (fillingStatusView.getParent() == null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            params.gravity = Gravity.TOP;
            addView(fillingStatusView, params);
        }
    }

    private int getStatusBarHeight() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachFillingStatusView();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            dispatchCollapsing(true);
        }
    }

    public void setCollapsingCallback(OnCollapsingCallback collapsingCallback) {
        this.collapsingCallback = collapsingCallback;
        lastCoefficient = -1f;
        dispatchCollapsing(true);
    }

    /**
     * The view over the status bar.
     */
    public View getFillingStatusView() {
        return fillingStatusView;
    }

    /**
     * The header: the first child of the scrolling content, or null when there is none.
     */
    public View getScaleView() {
        View target = getScrollTarget();
        if (target instanceof ScrollView) {
            View content = ((ScrollView) target).getChildAt(0);
            if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                return ((ViewGroup) content).getChildAt(0);
            }
            return content;
        }
        if (target instanceof AbsListView && ((AbsListView) target).getChildCount() > 0
                && ((AbsListView) target).getFirstVisiblePosition() == 0) {
            return ((AbsListView) target).getChildAt(0);
        }
        return null;
    }

    private View getScrollTarget() {
        if (scrollTarget == null || scrollTarget.getParent() == null) {
            scrollTarget = findScrollingChild(this);
        }
        return scrollTarget;
    }

    private View findScrollingChild(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ScrollView || child instanceof AbsListView) {
                return child;
            }
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = findScrollingChild((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * How far the content has scrolled, in pixels.
     */
    private int getScrollOffset(View target) {
        if (target instanceof ScrollView) {
            return target.getScrollY();
        }
        if (target instanceof AbsListView) {
            AbsListView list = (AbsListView) target;
            if (list.getChildCount() == 0) {
                return 0;
            }
            if (list.getFirstVisiblePosition() > 0) {
                return Integer.MAX_VALUE;
            }
            return -list.getChildAt(0).getTop();
        }
        return 0;
    }

    /**
     * The distance over which the header collapses: the header's height less the status bar, or a
     * third of this layout when there is no header.
     */
    private int getCollapsingRange() {
        View header = getScaleView();
        ViewGroup.LayoutParams statusParams = fillingStatusView.getLayoutParams();
        int statusHeight = statusParams != null ? statusParams.height : getStatusBarHeight();
        int range = header != null ? header.getHeight() - statusHeight : 0;
        if (range <= 0) {
            range = getHeight() / 3;
        }
        return Math.max(range, 1);
    }

    private void dispatchCollapsing(boolean force) {
        if (collapsingCallback == null) {
            return;
        }
        View target = getScrollTarget();
        int offset = target == null ? 0 : getScrollOffset(target);
        float coefficient = offset == Integer.MAX_VALUE ? 1f : Math.min(1f, Math.max(0f, offset / (float) getCollapsingRange()));
        if (!force && coefficient == lastCoefficient) {
            return;
        }
        lastCoefficient = coefficient;
        float flutterCoefficient = Math.abs(1f - 2f * coefficient);
        collapsingCallback.onCollapsing(offset == Integer.MAX_VALUE ? getCollapsingRange() : offset,
                coefficient, flutterCoefficient);
    }
}
