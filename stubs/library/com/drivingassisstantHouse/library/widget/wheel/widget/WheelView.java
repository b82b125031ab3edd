// Stands in for the unpublished library com.drivingassisstantHouse.library (wheel picker).
package com.drivingassisstantHouse.library.widget.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: a list showing an odd number of rows (3 by default) whose middle row is the
 * selection. Scrolling stops with a row centred; every visible row is then restyled through
 * {@link #refreshTextView(int, int, View)} and the listener hears of a new selection.
 * <p>
 * Rows come from {@link #setWheelData(List)} (one text row per item, showing its toString) or
 * from an adapter given to {@link #setWheelAdapter(ListAdapter)}; blank rows are added above
 * and below so the first and last items can reach the middle.
 *
 * @param <T> item type
 */
public class WheelView<T> extends ListView {

    /** Colors and sizes of the rows; -1 means "use the default". */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        /** Text size in sp. */
        public float textSize = -1;
        /** Alpha factor per row of distance from the selection (0..1). */
        public float textAlpha = -1;

        public WheelViewStyle() {
        }
    }

    /** Receives the centred item after each scroll. */
    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private static final int DEFAULT_TEXT_COLOR = Color.GRAY;
    private static final int DEFAULT_SELECTED_COLOR = Color.BLACK;
    private static final float DEFAULT_TEXT_SIZE = 16f;

    private WheelViewStyle mStyle;
    private int mWheelSize = 3;
    private int mItemHeight;
    private int mCurrentPosition = -1;
    private List<T> mData = new ArrayList<>();
    private ListAdapter mInnerAdapter;
    private OnWheelItemSelectedListener<T> mListener;
    private final WheelAdapter mWheelAdapter = new WheelAdapter();

    public WheelView(Context context) {
        super(context);
        init(null);
    }

    public WheelView(Context context, WheelViewStyle style) {
        super(context);
        init(style);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    private void init(WheelViewStyle style) {
        mStyle = style != null ? style : new WheelViewStyle();
        if (mStyle.backgroundColor != -1) {
            setBackgroundColor(mStyle.backgroundColor);
        }
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        super.setAdapter(mWheelAdapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snapToCentre();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshVisibleRows();
            }
        });
    }

    /** @return the style in use */
    public WheelViewStyle getStyle() {
        return mStyle;
    }

    /** Number of rows shown; made odd and at least 1. */
    public void setWheelSize(int wheelSize) {
        mWheelSize = Math.max(1, wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize);
        mWheelAdapter.notifyDataSetChanged();
        requestLayout();
    }

    /** Shows one text row per item. */
    public void setWheelData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mInnerAdapter = null;
        mWheelAdapter.notifyDataSetChanged();
        setSelection(0);
    }

    /** Shows the rows of {@code adapter}; its items are the wheel's items. */
    @SuppressWarnings("unchecked")
    public void setWheelAdapter(ListAdapter adapter) {
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterDataSetObserver(mInnerObserver);
        }
        mInnerAdapter = adapter;
        mData = new ArrayList<>();
        if (adapter != null) {
            adapter.registerDataSetObserver(mInnerObserver);
            for (int i = 0; i < adapter.getCount(); i++) {
                mData.add((T) adapter.getItem(i));
            }
        }
        mWheelAdapter.notifyDataSetChanged();
        setSelection(0);
    }

    private final DataSetObserver mInnerObserver = new DataSetObserver() {
        @Override
        @SuppressWarnings("unchecked")
        public void onChanged() {
            mData = new ArrayList<>();
            for (int i = 0; i < mInnerAdapter.getCount(); i++) {
                mData.add((T) mInnerAdapter.getItem(i));
            }
            mWheelAdapter.notifyDataSetChanged();
        }
    };

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    /** @return the index of the centred item, -1 while empty */
    public int getCurrentPosition() {
        return mData.isEmpty() ? -1 : Math.max(0, Math.min(mData.size() - 1, mCurrentPosition));
    }

    /** @return the centred item, or null while empty */
    public T getSelectionItem() {
        int position = getCurrentPosition();
        return position < 0 ? null : mData.get(position);
    }

    /** Centres item {@code position}. */
    @Override
    public void setSelection(int position) {
        if (mData.isEmpty()) {
            mCurrentPosition = -1;
            return;
        }
        int target = Math.max(0, Math.min(mData.size() - 1, position));
        // With half a wheel of blank rows on top, list row "target" at the top puts the item
        // in the middle.
        super.setSelection(target);
        selectItem(target);
    }

    /**
     * Styles one row: the selected row gets the selected color, the others the text color, and
     * every TextView in it the style's size.
     *
     * @param index       the row's item index
     * @param curPosition the selected item index
     * @param itemRootView the row view
     */
    public void refreshTextView(int index, int curPosition, View itemRootView) {
        boolean selected = index == curPosition;
        int color = selected
                ? (mStyle.selectedTextColor != -1 ? mStyle.selectedTextColor : DEFAULT_SELECTED_COLOR)
                : (mStyle.textColor != -1 ? mStyle.textColor : DEFAULT_TEXT_COLOR);
        float size = mStyle.textSize != -1 ? mStyle.textSize : DEFAULT_TEXT_SIZE;
        applyText(itemRootView, color, size);
    }

    private static void applyText(View view, int color, float size) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyText(group.getChildAt(i), color, size);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mItemHeight == 0 && getChildCount() > 0) {
            mItemHeight = getChildAt(0).getMeasuredHeight();
        }
        if (mItemHeight == 0) {
            mItemHeight = measureFirstRow(widthMeasureSpec);
        }
        if (mItemHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mItemHeight * mWheelSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int measureFirstRow(int widthMeasureSpec) {
        if (mWheelAdapter.getCount() == 0) {
            return 0;
        }
        View row = mWheelAdapter.getView(half(), null, this);
        row.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return row.getMeasuredHeight();
    }

    private int half() {
        return mWheelSize / 2;
    }

    private void snapToCentre() {
        View first = getChildAt(0);
        if (first == null || mItemHeight == 0) {
            return;
        }
        int top = first.getTop();
        int firstPosition = getFirstVisiblePosition();
        if (top == 0) {
            selectItem(firstPosition);
            return;
        }
        if (-top > mItemHeight / 2) {
            smoothScrollBy(mItemHeight + top, 150);
            selectItem(firstPosition + 1);
        } else {
            smoothScrollBy(top, 150);
            selectItem(firstPosition);
        }
    }

    private void selectItem(int position) {
        if (mData.isEmpty()) {
            return;
        }
        int clamped = Math.max(0, Math.min(mData.size() - 1, position));
        boolean changed = clamped != mCurrentPosition;
        mCurrentPosition = clamped;
        refreshVisibleRows();
        if (changed && mListener != null) {
            mListener.onItemSelected(clamped, mData.get(clamped));
        }
    }

    private void refreshVisibleRows() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            int index = first + i - half();
            if (index >= 0 && index < mData.size()) {
                refreshTextView(index, mCurrentPosition, getChildAt(i));
            }
        }
    }

    /** The item rows with blank rows before and after. */
    private class WheelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.isEmpty() ? 0 : mData.size() + half() * 2;
        }

        @Override
        public Object getItem(int position) {
            int index = position - half();
            return index >= 0 && index < mData.size() ? mData.get(index) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mInnerAdapter != null ? IGNORE_ITEM_VIEW_TYPE : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = position - half();
            boolean blank = index < 0 || index >= mData.size();
            if (mInnerAdapter != null && !blank) {
                return mInnerAdapter.getView(index, null, parent);
            }
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            text.setPadding(pad, pad, pad, pad);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mStyle.textSize != -1 ? mStyle.textSize : DEFAULT_TEXT_SIZE);
            text.setText(blank ? "" : String.valueOf(mData.get(index)));
            if (!blank) {
                refreshTextView(index, mCurrentPosition, text);
            }
            return text;
        }
    }
}
