/*
 * Connects the list view's pull gestures to the fragment's loader, setting the paging mode and
 * cursor before each load.
 */
package com.belvaza.follow.fragment;

import com.beldatix.common.view.XListView;

//下拉刷新、加载更多
class RefreshLoadListener implements XListView.IXListViewListener {

	final FragmentMyFlollow fragment;
	
	RefreshLoadListener(FragmentMyFlollow fragment) {
		this.fragment = fragment;
	}
	
	//刷新
	@Override
	public void onRefresh() {
		// A lastId of 0 requests the first page; load-more keeps the lastId left by the previous
		// page.
		fragment.lastId = 0;
		fragment.loadMode = fragment.MODE_REFRESH;
		//加载关注列表
		fragment.loadFollows();
	}

	
	//加载更多
	@Override
	public void onLoadMore() {
		fragment.loadMode = fragment.MODE_LOAD_MORE;
		fragment.loadFollows();
	}
}
