/*
 * Maps a friend record onto a chat UserInfo, copying the id, display name, sex, picture and both
 * pinyin forms; a null friend gives null.
 */
package com.belvaza.im.transform;

import android.text.TextUtils;

import com.belvaza.rest.entities.my.FriendInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;

/**
 * 好友信息转换为聊天用户信息
 */
public class FriendUserConverter {

	public UserInfo convert(FriendInfo friend) {
		if (friend == null) {
			return null;
		}
		UserInfo info = new UserInfo();
		info.setID(friend.getId());
		// The same id is stored again in its string form as stuId.
		info.setStuId(String.valueOf(friend.getId()));
		// A non-empty nickname wins; a null or empty nickname falls back to the friend's real
		// name.
		String name = TextUtils.isEmpty(friend.getFriendNickName()) ? friend.getFriendName() : friend.getFriendNickName();
		info.setName(name);
		info.setSex(friend.getSex());
		info.setIcon(friend.getCustomPic());
		info.setPinyin(friend.getFriendNamePinyin());
		info.setPinyinJp(friend.getFriendNameJianpin());
		return info;
	}
}
