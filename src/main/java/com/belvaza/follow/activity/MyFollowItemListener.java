/*
 * Forwards a post item click from the adapter to the list activity, which opens the more-actions
 * dialog for that post. It goes through a static bridge because showMoreDialog is private.
 */
package com.belvaza.follow.activity;

import com.belvaza.follow.adapter.BbsInfoAdapter;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class MyFollowItemListener implements BbsInfoAdapter.BbsItemClickListener {
	final MyFollowListActivity owner;

	MyFollowItemListener(MyFollowListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(BbsInfoResult bbsInfo) {
		MyFollowListActivity.callShowMoreDialog(owner, bbsInfo);
	}
}
