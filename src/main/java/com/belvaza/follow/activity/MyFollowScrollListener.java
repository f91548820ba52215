/*
 * Starts loading the next page automatically while the list scrolls.
 */
package com.belvaza.follow.activity;

import android.view.View;
import android.widget.AbsListView;

import com.beldatix.common.view.XListView;

class MyFollowScrollListener implements XListView.OnXScrollListener{
	final MyFollowListActivity owner;

	MyFollowScrollListener(MyFollowListActivity owner){
		this.owner = owner;
	}

	@Override
	public void onXScrolling(View view) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
		// Fires only when exactly four rows remain past the last visible position, for example 20
		// items with the last visible at 16. More pages must exist and no load may be running.
		if (owner.items != null
				&& owner.items.size() - owner.listView.getLastVisiblePosition() == 4
				&& owner.hasMore && !owner.loading) {
			owner.loading = true;
			// load more mode
			owner.loadMode = 1;
			owner.currPage++;
			owner.loadData();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
