package com.quarono.client.widget.pagelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A list that asks its {@link Pagingable} for the next page when the user scrolls to its end,
 * showing a {@link LoadingView} footer meanwhile. {@link #setHasMoreItems(boolean)} says whether
 * there is a next page: false turns the footer into the "no more" mark and stops asking.
 */
public class PagingListView extends ListView {

    public interface Pagingable {
        void onLoadMoreItems();
    }

    private boolean isLoading;
    private boolean hasMoreItems;
    private Pagingable pagingableListener;
    private LoadingView loadingView;
    private OnScrollListener onScrollListener;

    public PagingListView(Context context) {
        super(context);
        init();
    }

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        isLoading = false;
        loadingView = new LoadingView(getContext());
        addFooterView(loadingView, null, false);
        loadingView.showNoMore(false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    requestMoreItems();
                }
            }
        });
    }

    private void requestMoreItems() {
        if (!isLoading && hasMoreItems && pagingableListener != null) {
            isLoading = true;
            pagingableListener.onLoadMoreItems();
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
    }

    public boolean hasMoreItems() {
        return hasMoreItems;
    }

    /**
     * Ends the current page load; with more pages the footer keeps its spinner and the next scroll
     * to the end asks again, without more pages it shows the "no more" mark.
     */
    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
        this.isLoading = false;
        loadingView.showNoMore(!hasMoreItems);
    }

    /**
     * Ends a page load: appends newItems to a {@link PagingBaseAdapter} and sets whether more pages
     * follow.
     */
    @SuppressWarnings("unchecked")
    public void onFinishLoading(boolean hasMoreItems, List<?> newItems) {
        setHasMoreItems(hasMoreItems);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof PagingBaseAdapter && newItems != null) {
            ((PagingBaseAdapter) adapter).addMoreItems(newItems);
        }
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }
}
