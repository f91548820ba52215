/*
 * Opens a chat for a tapped friend row. FriendUserConverter turns the row's FriendInfo into a
 * UserInfo, which is passed as a Parcelable extra under the shared user key.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.belvaza.im.transform.FriendUserConverter;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.rest.entities.my.FriendInfo;

class FriendListItemClickListener implements AdapterView.OnItemClickListener {
	final FriendListActivity activity;

	FriendListItemClickListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no friends loaded, the tap is ignored.
		if (activity.friends != null && activity.friends.size() > 0) {// 此if保证有好友时才执行下面的
			// List positions are one ahead of adapter items, so position 1 maps to item 0.
			FriendInfo friendInfo = activity.adapter.getItems().get(position - 1);
			FriendUserConverter friendUser = new FriendUserConverter();
			UserInfo userInfo = friendUser.convert(friendInfo);

			// The screen depends only on the id text: "66" opens ChatOnlineNewActivity, and any
			// other id opens ChatOnlineActivity.
			if (!userInfo.getID().toString().equals("66")) {// 其他用户跳到文字聊天界面
				Intent intent = new Intent();
				intent.setClass(activity.getApplicationContext(), ChatOnlineActivity.class);
				intent.putExtra(ImConstants.userInfoKey, (Parcelable) userInfo);
				activity.startActivity(intent);
			} else { // ID为66的用户跳到新聊天界面
				Intent intent = new Intent();
				intent.setClass(activity.getApplicationContext(), ChatOnlineNewActivity.class);
				intent.putExtra(ImConstants.userInfoKey, (Parcelable) userInfo);
				activity.startActivity(intent);
			}
		}

	}
}
