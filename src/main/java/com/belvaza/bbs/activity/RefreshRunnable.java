package com.belvaza.bbs.activity;

import android.view.View;

/**
 * Ends a load on the UI thread: hides the progress, closes the pull header and redraws the list.
 */
class RefreshRunnable implements Runnable {
	final HomePageActivity activity;

	RefreshRunnable(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressBar.setVisibility(View.GONE);
		activity.headerLayout.setVisibility(View.VISIBLE);
		activity.listView.onRefreshComplete();
		activity.bbsAdapter.notifyDataSetChanged();
	}
}
