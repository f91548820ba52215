/*
 * Handles one page of shielded users for BannedUserActivity. It stops the list animation, takes
 * the page rows and decides whether load-more stays on. It then advances the lastShieldId cursor,
 * merges the rows into the adapter (clearing it first on a non-empty refresh), and updates the
 * total and the empty view.
 */
package com.belvaza.ui.activity.mysetting.secret.activity;

import com.belvaza.ui.activity.mysetting.secret.model.GetShieldUserResult;
import com.belvaza.ui.activity.mysetting.secret.model.ShieldUser;
import com.belvaza.ui.activity.mysetting.secret.shield.FetchShieldUserService;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;

/**
 * 屏蔽成员列表获取回调.
 * @Title ShieldUserListHandler
 */
class ShieldUserListHandler implements FetchShieldUserService.FetchShieldUserCallback {
	
	final BannedUserActivity activity;

	ShieldUserListHandler(BannedUserActivity _activity){
		this.activity = _activity;
	}
	
	@Override
	public void onFetched(GetShieldUserResult _result) {

		activity.stopListRefresh();

		Logger2.debug("--- 调用屏蔽成员列表接口：" + _result.toString());
		
		activity.shieldUsers = (ArrayList<ShieldUser>) _result.getRows();

        // 数据未满一页则认为已是最后一页，关闭加载更多
        if (activity.shieldUsers.size() >= activity.pageSize && _result != null) {
            activity.listView.setPullLoadEnable(true);
        } else {
            activity.listView.setPullLoadEnable(false);
        }
        // An empty page leaves the cursor where it was.
        if (activity.shieldUsers.size()>0) {
			activity.lastShieldId = ((ShieldUser) _result.getRows()
					.get(_result.getRows().size() - 1)).getShieldId();
		}

		// Auto-notify is switched off so that clear and addAll do not each redraw the list; a
		// single notifyDataSetChanged follows.
		activity.adapter.setNotifyOnChange(false);
		
		if (activity.loadMode == 0) {
				// An empty refresh keeps the rows already shown instead of clearing them.
				if (activity.shieldUsers.size() > 0) {
				/* 下拉刷新并且刷新有数据*/
					activity.adapter.clear();
				}
		} 
			/* 设置总数 */
			activity.totalCount = _result.getTotalCount();
			activity.adapter.setCurrentUserId(_result.getTotalCount());
			activity.adapter.addAll(activity.shieldUsers);
			activity.adapter.notifyDataSetChanged();

		Logger2.debug("--- 兴趣圈成员页面调用圈成员列表接口：" + activity.lastShieldId);
		
		activity.updateEmptyView();

		// Once the adapter holds the whole total, say 45 of 45, load-more is turned off even after
		// a full page.
		if (activity.adapter.getCount() == _result.getTotalCount()) {
			activity.listView.setPullLoadEnable(false);
		}
	}
}
