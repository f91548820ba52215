/*
 * Handles the broadcasts that MyFollowListActivity registers for. The three follow actions trigger
 * a list refresh. The shield actions remove either the shielded post or every post by the shielded
 * user.
 */
package com.belvaza.follow.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class MyFollowReceiver extends BroadcastReceiver {
	final MyFollowListActivity owner;

	MyFollowReceiver(MyFollowListActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if (intent.getAction().equals("ATTENTION_BUTTON_DETAIL")
					|| intent.getAction().equals(FollowAcivity.followMyAction)
					|| intent.getAction().equals(FollowAcivity.myFollowAction)) {
				// A refresh starts only when the list is neither refreshing nor loading more, so
				// repeated broadcasts do not stack requests.
				if (!owner.listView.isRefreshing() &&!owner.listView.isLoadingMore()) {
					owner.listView.startRefresh();
				}
			} else if ("action_shield_bbs".equals(intent.getAction())) {
				long bbsId =  intent.getLongExtra("arg_shield_bbs_id", 0L);
				// A missing id extra defaults to 0, and only positive ids are acted on.
				if (bbsId > 0) {
					MyFollowListActivity.callRemoveBbsById(owner, bbsId);
				}
			} else if ("action_shield_user".equals(intent.getAction())) {
				long userId = intent.getLongExtra("arg_shield_user_id", 0L);
				if (userId > 0) {
					owner.removeUserItems(userId);
					if (owner.adapter.getCount() > 0) {
						owner.emptyText.setVisibility(View.GONE);
					} else {
						// With no rows left, the empty hint is shown, pull-to-load is turned off
						// and the footer is reset.
						owner.emptyText.setVisibility(View.VISIBLE);
						owner.listView.setPullLoadEnable(false);
						owner.listView.setPullLoadEnable(false);
						owner.listView.resetFooter();
					}
				}
			}
		}
	}
}
