/*
 * Reloads the follow list when one of three broadcast actions arrives, working directly on the
 * fragment's adapter, list view and paging state.
 */
package com.belvaza.follow.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.utils.Logger2;

/**
 * 广播接收器
 * 收到关注相关广播时刷新关注列表
 */
class FollowBroadcastReceiver extends BroadcastReceiver {

	final FragmentMyFlollow fragment;
	
	FollowBroadcastReceiver(FragmentMyFlollow fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//我关注的刷新时，或自己点关注时
		if (intent.getAction().equals("attention_button_followmy")
				|| intent.getAction().equals("ATTENTION_BUTTON")) {
			Logger2.writeFileAsync("---获取我的关注接口接受广播：");
			fragment.adapter.clear();
			fragment.listView.setPullRefreshEnable(true);
			fragment.listView.startRefresh();
		}
		// 在自己页面关注或取消关注
		if (fragment.userId == fragment.loginUser.getId() && intent.getAction().equals("attention_button_no_myfollow")) {
			Logger2.writeFileAsync("---获取我的关注接口非自己关注 页面返回接受广播：");
			fragment.adapter.clear();
			// Resetting lastId to 0 makes the reload start from the first page instead of after
			// the last loaded row. loadMode is left as it was.
			fragment.lastId = 0;
			fragment.loadFollows();
		}
		
	}
}
