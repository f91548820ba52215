/*
 * Sets the paging cursor before each friend request: refresh uses mode 1 with lastId 0, while
 * load-more uses mode 2 with the fromReqId of the last item.
 */
package com.belvaza.ui.activity.notice;

import com.beldatix.common.view.XListView;
import com.belvaza.rest.entities.message.NewFriendInfoResult;

import java.util.List;

class NewFriendRefreshListener implements XListView.IXListViewListener {
	final NewFriendNoticeActivity activity;
	
	NewFriendRefreshListener(NewFriendNoticeActivity newfriendactivity) {
		activity = newfriendactivity;
	}

	@Override
	public void onRefresh() {
		activity.refreshMode = 1;
		activity.lastId = 0L;
		activity.requestNotices();
	}

	@Override
	public void onLoadMore() {
		activity.refreshMode = 2;
		List<NewFriendInfoResult> items = activity.adapter.getItems();
		// Load-more needs at least one item, because the cursor is taken from the last row.
		NewFriendInfoResult newFriendInfoResult = items.get(items.size() - 1);
		activity.lastId = newFriendInfoResult.getFromReqId();
		activity.requestNotices();
	}
}
