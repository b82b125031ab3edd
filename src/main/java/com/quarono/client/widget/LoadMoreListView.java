/*
 * A ListView that asks its callback for the next page when the last row scrolls into view, with a
 * LoadingView footer shown while more pages exist. Callers report each finished load through one
 * of the completion methods. These clear isLoading and use the paging data to keep the footer,
 * switch it to a no-more state or remove it. hasMore and isLoading together gate the next request,
 * so no new request starts until a completion call arrives. The footer overrides keep at most one
 * loading footer attached.
 */
package com.quarono.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quarono.client.R;
import com.quarono.client.bean.PagingX;
import com.quarono.client.widget.pagelistview.LoadingView;

public class LoadMoreListView extends ListView {
    private boolean enableLoadMore = true;       // 是否启用加载更多
    private OnLoadMoreCallback onLoadMoreCallback;
    private boolean isLoading;
    private boolean hasMore;
    private LoadingView loadingView;
    private boolean isLoadingSuccess;
    /**
     * Page size the completion methods use to decide whether enough rows exist to show the no-more
     * footer.
     */
    private int DEFAULT_PAGE_SIZE = 15;
    private int pageSize = DEFAULT_PAGE_SIZE;
	private boolean isScrolling;

	public LoadMoreListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreListView(Context context) {
		this(context, null);
	}

	public void setEnableLoadMore(boolean enableLoadMore) {
		this.enableLoadMore = enableLoadMore;
		// Disabling also drops the loading footer; re-enabling doesn't bring it back until a later
		// completion reports more pages.
		if (!enableLoadMore) {
			removeFooterView(loadingView);
		}
	}


	public void setOnLoadMoreCallback(OnLoadMoreCallback onLoadMoreCallback) {
		this.onLoadMoreCallback = onLoadMoreCallback;
	}

    @Override
    public void addFooterView(View v) {
        // Detaches the loading footer before adding any footer, so when addMore re-adds it only a
        // single copy remains.
        removeFooterView(loadingView);
        super.addFooterView(v);
    }

    @Override
    public boolean removeFooterView(View v) {
        // When a view with id loading_view is found in the tree, the loading footer is removed,
        // whatever view was passed in.
        boolean result = findViewById(R.id.loading_view) != null ? super.removeFooterView(loadingView) : super.removeFooterView(v);
        return result;
    }

	public void onLoadingComplete(PagingX dataSource, boolean isLoadingSuccess) {
        this.isLoadingSuccess = isLoadingSuccess;
        isLoading = false;
        if (dataSource == null) {
            removeMore();
        } else if (dataSource.getPageCount() <= dataSource.getPageNo()) {
            hasMore = false;
            if (dataSource.getPageCount() > 1 && getAdapter().getCount() > getPageSize()) {
                loadingView.showNoMore(true);
            } else {
                removeMore();
            }
        } else {
            addMore();
        }
    }

    /**
     * 应对上下线数据总量不定的情况
     * 会根据当前数据量确定是否显示没有了
     * @param dataSource
     * @param isLoadingSuccess
     */
    public void onLoadingCompleteWithUnknownTotal(PagingX dataSource, boolean isLoadingSuccess) {
        this.isLoadingSuccess = isLoadingSuccess;
        isLoading = false;
        if (dataSource == null) {
            removeMore();
        } else if (dataSource.getResult() == null || dataSource.getResult().size() == 0) {
            hasMore = false;
            boolean showNoMore = dataSource.getPageNo() > 1 && getAdapter().getCount() > getPageSize();
            loadingView.showNoMore(showNoMore);
            if (!showNoMore) {
                removeMore();
            }
        } else {
            addMore();
        }
    }

    public void onLoadingComplete(int currentCount,int totalCount, boolean isLoadingSuccess) {
        this.isLoadingSuccess = isLoadingSuccess;
        isLoading = false;
        // A total of zero removes the footer. Once currentCount reaches totalCount, the no-more
        // footer shows when more than one row exists.
        if (totalCount == 0) {
            removeMore();
        } else if (currentCount >= totalCount) {
            hasMore = false;
            if (currentCount > 1) {
                loadingView.showNoMore(true);
            } else {
                removeMore();
            }
        } else {
            addMore();
        }
    }

	private void addMore() {
		hasMore = true;
		// Brings the footer back from the no-more state to its loading look before attaching it.
		loadingView.showNoMore(false);
        loadingView.getProgressBar().setVisibility(VISIBLE);
        loadingView.getTvDes().setText("\u52a0\u8f7d\u66f4\u591a");
		addFooterView(loadingView);
	}

    private void removeMore() {
        if (findViewById(R.id.loading_view) != null) {
            removeFooterView(loadingView);
        }
    }

	public boolean isScrolling() {
		return isScrolling;
	}

	private void init() {
		loadingView = new LoadingView(getContext());
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// isScrolling is true during touch scrolling or a fling and false once idle.
				if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					isScrolling = true;
				} else {
					isScrolling = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

				if (enableLoadMore && onLoadMoreCallback != null) {

					// Fires when the last item is visible, e.g. first 10 plus 5 visible equals a
					// total of 15. isLoading is set before the callback so that further scroll
					// events don't request again.
					if (hasMore && !isLoading && totalItemCount == (firstVisibleItem + visibleItemCount)) {
						isLoading = true;
						if (loadingView.getVisibility() != VISIBLE){
							loadingView.setVisibility(VISIBLE);
						}
						if (getFooterViewsCount() == 0) {
							addFooterView(loadingView);
						}
						// Passes on the success flag of the previous load.
						onLoadMoreCallback.onLoadMore(isLoadingSuccess);
					}
				}
			}
		});
	}

	public interface OnLoadMoreCallback {
		void onLoadMore(boolean isRetry);
	}
}
