package com.belvaza.bbs.activity;

import android.widget.AbsListView;

/**
 * Fades the title bar in as the cover scrolls away.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final HomePageActivity activity;

	ListScrollListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.updateHeaderAlpha();
	}
}
