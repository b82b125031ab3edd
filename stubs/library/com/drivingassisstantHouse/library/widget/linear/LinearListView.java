// Stands in for the unpublished library com.drivingassisstantHouse.library (non-scrolling list).
package com.drivingassisstantHouse.library.widget.linear;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that shows every row of a ListAdapter as a child, in order, and rebuilds them
 * whenever the adapter reports a change. It does not scroll, so it can sit inside a scrolling
 * parent. The orientation is vertical unless the layout sets android:orientation.
 * <p>
 * With an {@link OnItemClickListener} set, a tap on a row reports the row; rows whose root
 * view already has its own click listener from the adapter keep that listener instead.
 */
public class LinearListView extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** Receives taps on the rows. */
    public interface OnItemClickListener {
        /**
         * @param parent   the list
         * @param view     the tapped row
         * @param position the row's adapter position
         * @param id       the adapter's id for the row
         */
        void onItemClick(LinearListView parent, View view, int position, long id);
    }

    private ListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private int mDividerColor;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    private final View.OnClickListener mRowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = indexOfChild(v);
            if (mOnItemClickListener != null && mAdapter != null && position >= 0) {
                mOnItemClickListener.onItemClick(LinearListView.this, v, position, mAdapter.getItemId(position));
            }
        }
    };

    public LinearListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public LinearListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    /** Shows the rows of {@code adapter}; null clears the list. */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            attachClick(getChildAt(i));
        }
    }

    /**
     * Draws a divider {@code thickness} pixels thick between rows, in the color of the divider
     * the layout set (android:divider as a color) or light gray. 0 removes the dividers.
     */
    public void setDividerThickness(int thickness) {
        if (thickness <= 0) {
            setShowDividers(SHOW_DIVIDER_NONE);
            return;
        }
        int color = Color.parseColor("#e5e5e5");
        Drawable current = getDividerDrawable();
        if (current instanceof ColorDrawable) {
            color = ((ColorDrawable) current).getColor();
        } else if (current instanceof GradientDrawable && mDividerColor != 0) {
            color = mDividerColor;
        }
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(color);
        divider.setSize(thickness, thickness);
        mDividerColor = color;
        setDividerDrawable(divider);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    private void rebuild() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, null, this);
            if (child == null) {
                continue;
            }
            addView(child, generateChildParams(child));
            attachClick(child);
        }
    }

    private void attachClick(View child) {
        if (mOnItemClickListener != null && !child.hasOnClickListeners()) {
            child.setOnClickListener(mRowClick);
        }
    }

    private LayoutParams generateChildParams(View child) {
        android.view.ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            return getOrientation() == VERTICAL
                    ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (params instanceof LayoutParams) {
            return (LayoutParams) params;
        }
        return generateLayoutParams(params);
    }
}
