/*
 * Provides a GridView that calls OnLoadMoreListener when it is scrolled to its last row. The grid
 * registers itself as its own scroll listener. The loading flag blocks repeat calls until
 * onLoadComplete or showNoMore clears it. The optional tip view is not added to the grid here; it
 * is only updated with the footer text.
 */
package com.belvaza.common.lib.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 滑到底部时自动加载更多的网格；提示视图（setTipView）显示底部文字。
 */
public class AutoLoadMoreGridView extends GridView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener loadMoreListener;
	private View tipView;
	private String footerText = "";
	private boolean loading;
	/**
	 * Once showNoMore sets this, nothing in the class clears it. Loading stays off for the life of
	 * the view.
	 */
	private boolean noMore;

	public AutoLoadMoreGridView(Context context) {
		this(context, null);
	}

	public AutoLoadMoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void setTipView(View view) {
		this.tipView = view;
		applyFooterText();
	}

	public View getTipView() {
		return tipView;
	}

	public void setFooterText(String text) {
		this.footerText = text;
		applyFooterText();
	}

	private void applyFooterText() {
		// Only a TextView gets the text. Any other tip view is kept but left unchanged.
		if (tipView instanceof TextView) {
			((TextView) tipView).setText(footerText);
		}
	}

	public void onLoadComplete() {
		loading = false;
	}

	public void showNoMore(String text) {
		loading = false;
		noMore = true;
		setFooterText(text);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The check fires only when the content overflows the screen and the last item is visible.
		// For example, first 10, visible 6, total 16 gives 16 >= 16 and loads. A grid whose items
		// all fit (total equal to visible) never loads.
		if (!loading && !noMore && loadMoreListener != null && totalItemCount > visibleItemCount
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			loadMoreListener.onLoadMore();
		}
	}
}
