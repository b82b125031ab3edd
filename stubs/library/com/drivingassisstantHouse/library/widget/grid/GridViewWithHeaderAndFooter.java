// Stands in for the unpublished library com.drivingassisstantHouse.library (grid with header and footer rows).
package com.drivingassisstantHouse.library.widget.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header rows above the cells and full-width footer rows below them.
 * <p>
 * The adapter given to {@link #setAdapter(ListAdapter)} is wrapped: each header and footer takes
 * a whole row (its first cell holds the view, stretched over the row; the other cells are empty),
 * and the last row of cells is padded with empty cells. Item click listeners receive positions in
 * the caller's adapter; taps on headers, footers and padding are not reported. Headers and footers
 * may be added before or after setAdapter.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private HeaderFooterAdapter mWrapper;
    private int mKnownColumns = 1;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View view) {
        mHeaders.add(new FullWidthLayout(getContext(), view));
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        mFooters.add(new FullWidthLayout(getContext(), view));
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mWrapper != null) {
            mWrapper.release();
        }
        mWrapper = adapter == null ? null : new HeaderFooterAdapter(adapter);
        super.setAdapter(mWrapper);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        if (numColumns > 0 && numColumns != mKnownColumns) {
            mKnownColumns = numColumns;
            if (mWrapper != null) {
                mWrapper.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int columns = getNumColumns();
        if (columns > 0 && columns != mKnownColumns) {
            mKnownColumns = columns;
            if (mWrapper != null) {
                mWrapper.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int inner = mWrapper == null ? -1 : mWrapper.innerPosition(position);
                if (inner >= 0) {
                    listener.onItemClick(parent, view, inner, mWrapper.inner.getItemId(inner));
                }
            }
        });
    }

    private int columns() {
        return Math.max(1, mKnownColumns);
    }

    /** Holds a header or footer and takes the grid's whole inner width when measured. */
    private final class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context, View content) {
            super(context);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            int height = params != null ? params.height : LayoutParams.WRAP_CONTENT;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Empty cell; as tall as {@code twin} when it fills the rest of a header or footer row. */
    private static final class PlaceholderView extends View {
        private View twin;

        PlaceholderView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = twin != null ? twin.getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /** Lays the headers, the caller's cells and the footers out on the grid. */
    private final class HeaderFooterAdapter extends BaseAdapter {
        final ListAdapter inner;
        private View lastInnerView;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderFooterAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer);
        }

        void release() {
            inner.unregisterDataSetObserver(observer);
        }

        private int headerCells() {
            return mHeaders.size() * columns();
        }

        private int innerCells() {
            int count = inner.getCount();
            int cols = columns();
            return count % cols == 0 ? count : count + (cols - count % cols);
        }

        /** @return the caller's position for a grid position, or -1 outside the caller's items */
        int innerPosition(int position) {
            int p = position - headerCells();
            return p >= 0 && p < inner.getCount() ? p : -1;
        }

        @Override
        public int getCount() {
            return headerCells() + innerCells() + mFooters.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            int p = innerPosition(position);
            return p >= 0 ? inner.getItem(p) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = innerPosition(position);
            return p >= 0 ? inner.getItemId(p) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int p = innerPosition(position);
            return p >= 0 && inner.isEnabled(p);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int p = innerPosition(position);
            // Header, footer and padding cells are never recycled.
            return p >= 0 ? inner.getItemViewType(p) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cols = columns();
            int headerCells = headerCells();
            if (position < headerCells) {
                return rowCell(mHeaders.get(position / cols), position % cols);
            }
            int p = position - headerCells;
            if (p < inner.getCount()) {
                lastInnerView = inner.getView(p, convertView, parent);
                return lastInnerView;
            }
            int innerCells = innerCells();
            if (p < innerCells) {
                // Cells of a row are made left to right, so the last cell made is in this row.
                PlaceholderView empty = new PlaceholderView(getContext());
                empty.twin = lastInnerView;
                return empty;
            }
            int f = p - innerCells;
            return rowCell(mFooters.get(f / cols), f % cols);
        }

        private View rowCell(View rowView, int column) {
            if (column == 0) {
                return rowView;
            }
            PlaceholderView empty = new PlaceholderView(getContext());
            empty.twin = rowView;
            return empty;
        }
    }
}
