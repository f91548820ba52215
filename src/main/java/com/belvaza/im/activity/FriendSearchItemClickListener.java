/*
 * Opens the home page of a tapped search result and flags official accounts (isDefault above 0)
 * through user_flag.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.rest.entities.my.FriendInfo;

//点击后进入此人主页
class FriendSearchItemClickListener  implements AdapterView.OnItemClickListener {
	final FriendSearchActivity activity;

	FriendSearchItemClickListener(FriendSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		boolean isDefaultFriend = false;
		// Adapter items start one position after list positions, so position 1 is item 0.
		FriendInfo friend = (FriendInfo) activity.adapter.getItem(position - 1);
		if (friend != null && friend.getIsDefault() > 0) {
			// 公众服务好友
			isDefaultFriend = true;
		}
		// No screen opens when the adapter gives no friend.
		if (friend != null) {
			intent = new Intent(activity, HomePageActivity.class);
			intent.putExtra("user_id", friend.getId());
			intent.putExtra("user_flag", isDefaultFriend);
			activity.startActivity(intent);
		}
	}
}
