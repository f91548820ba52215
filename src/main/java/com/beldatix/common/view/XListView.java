/*
 * Extends ListView with a pull-down refresh header and a load-more footer, both plain text views
 * whose text shows the current state. Touch moves add up the pull distance in pulled, and
 * releasing past PULL_DISTANCE calls startRefresh. startRefresh sets refreshing and calls the
 * listener's onRefresh; the flag stays set until the caller calls stopRefresh. Load-more starts
 * from a footer click or, when auto-load is on, when the list comes to rest on its last row;
 * loading then blocks further requests until stopLoadMore or resetFooter. The view registers
 * itself as its own scroll listener and forwards events to any listener given through
 * setOnScrollListener.
 */
package com.beldatix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载更多的列表。
 * 顶部下拉超过一定距离松手时回调 onRefresh，底部的"加载更多"被点击或滑到底部（自动加载时）回调 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 刷新/加载监听 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 列表滚动监听，滚动时另外回调 onXScrolling */
	public interface OnXScrollListener extends AbsListView.OnScrollListener {
		void onXScrolling(View view);
	}

	/** 拦截返回等操作 */
	public interface InterceptListener {
		boolean onIntercept();
	}

	/** 底部视图 */
	public static class XListViewFooter extends TextView {
		public XListViewFooter(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			setPadding(pad, pad, pad, pad);
		}
	}

	/**
	 * Pull distance in raw touch pixels beyond which a release starts a refresh; it is not scaled
	 * by screen density.
	 */
	private static final int PULL_DISTANCE = 120;

	private IXListViewListener listener;
	private AbsListView.OnScrollListener scrollListener;
	private final TextView headerView;
	private final XListViewFooter footerView;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean autoLoadEnable = false;
	private boolean refreshing = false;
	private boolean loading = false;
	private boolean footerAdded = false;
	/**
	 * Raw Y of the previous touch event. -1 means no gesture is in progress, so the next move
	 * takes its own Y as the start and yields a delta of zero.
	 */
	private float lastY = -1;
	/**
	 * Pull built up during the current gesture; it never goes below zero and is reset on down and
	 * on release.
	 */
	private float pulled = 0;
	private String refreshTime;
	private TextView emptyTextView;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Calls the superclass directly because setOnScrollListener is overridden to only store
		// the caller's listener, so the list always reports to this view, which then forwards.
		super.setOnScrollListener(this);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setVisibility(View.GONE);
		// The header cannot be selected and stays hidden until a pull or a refresh shows it.
		addHeaderView(headerView, null, false);
		footerView = new XListViewFooter(context);
		footerView.setText("查看更多");
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag stops the footer from being added a second time when the adapter is replaced.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
			footerView.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	/**
	 * Shows or hides the footer at once. Enabling also restores the idle text but leaves the
	 * loading flag as it is.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (enable) {
			footerView.setText("查看更多");
		}
	}

	public void setAutoLoadEnable(boolean enable) {
		autoLoadEnable = enable;
	}

	public void stopRefresh() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loading = false;
		if (pullLoadEnable) {
			footerView.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	/**
	 * Makes the footer visible even when load-more is disabled; a later resetFooter hides it again
	 * in that case.
	 */
	public void setFooterText(String text) {
		footerView.setVisibility(View.VISIBLE);
		footerView.setText(text);
	}

	public void setFooterHint(String hint) {
		setFooterText(hint);
	}

	public void resetFooter() {
		loading = false;
		footerView.setText("查看更多");
		footerView.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
	}

	public void hideFooter() {
		footerView.setVisibility(View.GONE);
	}

	/** 列表为空时显示提示的视图，加在列表头部 */
	public void setEmptyTextView(TextView view) {
		// Removes the previous hint view first, so replacing it does not leave two headers.
		if (emptyTextView != null) {
			removeHeaderView(emptyTextView);
		}
		emptyTextView = view;
		if (view != null) {
			view.setVisibility(View.GONE);
			addHeaderView(view, null, false);
		}
	}

	/** 显示空列表提示；没有设置提示视图时显示在底部 */
	public void showEmptyText(String text) {
		if (emptyTextView != null) {
			emptyTextView.setText(text);
			emptyTextView.setVisibility(View.VISIBLE);
		} else {
			setFooterText(text);
		}
	}

	public void hideEmptyText() {
		if (emptyTextView != null) {
			emptyTextView.setVisibility(View.GONE);
		} else {
			resetFooter();
		}
	}

	public XListViewFooter getFooterView() {
		return footerView;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public boolean isLoadingMore() {
		return loading;
	}

	public void startRefresh() {
		// Does nothing while a refresh is running or when pull refresh is disabled, so the
		// listener is called once per refresh however often this is called.
		if (refreshing || !pullRefreshEnable) {
			return;
		}
		refreshing = true;
		headerView.setText("正在刷新...");
		headerView.setVisibility(View.VISIBLE);
		// Records the start time as hours and minutes, for example 09:05; getRefreshTime returns
		// it.
		refreshTime = new SimpleDateFormat("HH:mm").format(new Date());
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Blocks a second request while one is loading, and ignores clicks when load-more is
		// disabled even if setFooterText has shown the footer.
		if (loading || !pullLoadEnable) {
			return;
		}
		loading = true;
		footerView.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Handles a move that arrives without a preceding down, such as after the default
			// branch has reset lastY.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The pull only counts while the first row is at the top, and once pulled is positive,
			// upward moves reduce it. Example: moves of +80 then +60 give 140, which is past 120,
			// so the text switches to release-to-refresh; a following -50 brings it down to 90.
			if (getFirstVisiblePosition() == 0 && (dy > 0 || pulled > 0)) {
				pulled = Math.max(0, pulled + dy);
				if (pullRefreshEnable && !refreshing && pulled > 0) {
					headerView.setVisibility(View.VISIBLE);
					headerView.setText(pulled > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
				}
			}
			// Reports each move to the stored scroll listener, but only if it implements
			// OnXScrollListener.
			if (scrollListener instanceof OnXScrollListener) {
				((OnXScrollListener) scrollListener).onXScrolling(this);
			}
			break;
		// Up, cancel and every other action end the gesture. A pull over the threshold starts a
		// refresh; otherwise the header is hidden, unless a running refresh is using it.
		default:
			lastY = -1;
			if (pulled > PULL_DISTANCE) {
				startRefresh();
			} else if (!refreshing) {
				headerView.setVisibility(View.GONE);
			}
			pulled = 0;
			break;
		}
		// The superclass still receives every event, so the list keeps scrolling during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Stores the listener instead of registering it, so this view stays the registered
		// listener and forwards each call.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		// Auto-load fires when scrolling stops with the last position visible; that position is
		// counted in getCount, which includes the header and footer views.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && autoLoadEnable
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
