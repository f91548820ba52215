package com.belvaza.im.activity;

import com.beldatix.common.view.XListView;

class FriendSearchRefreshListener implements XListView.a {
	final FriendSearchActivity activity;

	FriendSearchRefreshListener(FriendSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// Pull-down only hides the footer; it does not search again.
		activity.resultList.a(false);// 不显示脚部
	}

	@Override
	public void b() {
		// Load-more asks for the next page of the same keyword.
		activity.requestSearch(activity.keyword);// 查询
	}
}
