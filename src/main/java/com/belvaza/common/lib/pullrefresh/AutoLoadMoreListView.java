/*
 * Provides a ListView that calls OnLoadMoreListener when it is scrolled to its last item. It shows
 * its progress in a centred TextView footer that it adds to the list itself. The view keeps the
 * scroll listener slot for itself, and it forwards events to any listener passed to
 * setOnScrollListener. The loading and noMore flags gate the trigger. onLoadComplete,
 * showLoadFailed and showNoMore are the calls that end each load.
 */
package com.belvaza.common.lib.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 滑到底部时自动加载更多的列表；加载结束调用 onLoadComplete，没有更多时 showNoMore。
 */
public class AutoLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener loadMoreListener;
	private AbsListView.OnScrollListener scrollListener;
	private final TextView footer;
	private boolean footerAdded;
	private boolean loading;
	private boolean noMore;
	private String loadMoreText = "正在加载...";

	public AutoLoadMoreListView(Context context) {
		this(context, null);
	}

	public AutoLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		// The 12dp padding is converted to pixels; at density 2 it becomes 24px.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		footer.setPadding(pad, pad, pad, pad);
		footer.setVisibility(View.GONE);
		// This calls super because the override below only stores the caller's listener. The
		// view's own auto-load check must be the one the list actually calls.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, before the adapter is set, which older platforms require. It
		// is added as not selectable, so taps on it do nothing.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void setLoadMoreText(String text) {
		this.loadMoreText = text;
	}

	/** 没有更多数据：停止自动加载，底部显示提示 */
	public void showNoMore(String text) {
		loading = false;
		noMore = true;
		footer.setText(text);
		// A null or empty text hides the footer while still stopping further loads.
		footer.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/** 加载失败：底部提示，滑到底部时可再次加载 */
	public void showLoadFailed() {
		loading = false;
		// Clearing noMore means the next scroll to the bottom tries the load again.
		noMore = false;
		footer.setText("加载失败，请稍后重试");
		footer.setVisibility(View.VISIBLE);
	}

	/** 本次加载结束，可以继续加载 */
	public void onLoadComplete() {
		loading = false;
		noMore = false;
		footer.setVisibility(View.GONE);
	}

	public boolean isLoading() {
		return loading;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// The listener is only stored here and is called from this class's own callbacks. Passing
		// null stops the forwarding but leaves auto-load working.
		this.scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// This is the same overflow-and-bottom test as the grid: content must be taller than the
		// screen and the last item must be visible. The footer shows loadMoreText before the
		// listener is called, unless that text is empty.
		if (!loading && !noMore && loadMoreListener != null && totalItemCount > visibleItemCount
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			footer.setText(loadMoreText);
			footer.setVisibility(loadMoreText == null || loadMoreText.length() == 0 ? View.GONE : View.VISIBLE);
			loadMoreListener.onLoadMore();
		}
	}
}
