/*
 * Ties the search results list to paging. Pull-down only hides the load-more footer, and load-more
 * requests the next page for the stored keyword.
 */
package com.belvaza.im.activity;

import com.beldatix.common.view.XListView;

class FriendSearchRefreshListener implements XListView.IXListViewListener {
	final FriendSearchActivity activity;

	FriendSearchRefreshListener(FriendSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.resultList.setPullLoadEnable(false);// 不显示脚部
	}

	@Override
	public void onLoadMore() {
		activity.requestSearch(activity.keyword);// 查询
	}
}
