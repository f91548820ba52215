/*
 * Forwards each search query from the search view to the friend list activity's filterFriends.
 */
package com.belvaza.im.activity;

import com.belvaza.ui.widget.SearchView;

class FriendListSearchListener implements SearchView.OnSearchListener {
	final FriendListActivity activity;

	FriendListSearchListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(String query) {
		activity.filterFriends(query);
	}
}
