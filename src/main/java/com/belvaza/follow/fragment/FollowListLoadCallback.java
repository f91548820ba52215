/*
 * Applies one page of the follow list response to the fragment. It ends the loading state, merges
 * the rows into the adapter, advances the paging cursor and decides whether load-more stays
 * enabled. Refresh mode replaces the shown rows, while load-more mode appends them. The fragment's
 * follows, lastId and totalCount are written here and read by later requests and by other
 * callbacks.
 */
package com.belvaza.follow.fragment;

import android.view.View;

import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.model.MyFlollowResult;
import com.belvaza.follow.request.MyFollowRequest;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;

/**
 * 加载关注列表请求回调
 *
 */
class FollowListLoadCallback implements MyFollowRequest.MyFollowListCallback {

	final FragmentMyFlollow fragment;
	
	FollowListLoadCallback(FragmentMyFlollow fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(MyFlollowResult flollowResult) {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.listView.setPullRefreshEnable(true);
		fragment.finishLoading();
		Logger2.writeFileAsync("---获取我的关注接口列表数目："+flollowResult.toString());
		if (flollowResult.getRows().size() > 0) {
			fragment.follows = flollowResult.getRows();
			// 刷新数据
			// 阻止adapter刷新
			fragment.adapter.setNotifyOnChange(false);
			if (fragment.loadMode == fragment.MODE_REFRESH) {
				// 刷新模式清空
				if (fragment.follows.size() > 0) {
					fragment.adapter.clear();
				}
			}
			// 添加数据
			if (fragment.follows != null && fragment.follows.size() > 0) {
				fragment.totalCount = flollowResult.getTotalCount();
				fragment.adapter.setTotalCount(fragment.totalCount);
				fragment.adapter.addAll(fragment.follows);
			}
			// 刷新
			fragment.adapter.notifyDataSetChanged();
			// 记录最后一条数据的id
			if (fragment.follows.size() > 0) {
				// The id of the last row becomes the cursor for the next load-more request;
				// RefreshLoadListener resets it to 0 on refresh.
				FollowInfo lastInfo = flollowResult.getRows().get(flollowResult.getRows().size() - 1);
				fragment.lastId = lastInfo.getId();
				Logger2.writeFileAsync("---获取我的关注接口列 最后一个用户id ："+fragment.lastId);
			}
			// 刷新空视图
			fragment.updateEmptyView();
			// A short page turns load-more off. With pageSize 20, a page of 12 rows disables it,
			// while a full page of 20 keeps it on unless the adapter count equals totalCount, as
			// with 40 of 40 after two pages.
			if (fragment.follows.size() < fragment.pageSize) {
				fragment.listView.setPullLoadEnable(false);
			} else {
				fragment.listView.setPullLoadEnable(true);
			}
			if (fragment.adapter.getCount() == flollowResult.getTotalCount()) {
				fragment.listView.setPullLoadEnable(false);
			}
		} else {
			// 刷新空页面
			fragment.follows = new ArrayList<FollowInfo>();
			fragment.updateEmptyView();
		}
	}

	/**
	 * Failure only ends the loading state; the shown rows and lastId are kept.
	 */
	@Override
	public void onFailure(String errorMessage) {
		// 加载结束
		fragment.progressBar.setVisibility(View.GONE);
		fragment.listView.setPullRefreshEnable(true);
		fragment.finishLoading();
	}
}
