package com.belvaza.bbs.activity;

import com.belvaza.bbs.adapter.HomePageAdapter;
import com.beldatix.common.utils.SdcardUtils;

import java.io.File;

/**
 * A tap on the avatar offers to change it on one's own home page, and shows it large on others'.
 */
class AvatarClickListener implements HomePageAdapter.AttentionClickListener {
	final HomePageActivity activity;

	AvatarClickListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		if (activity.isMyProfile) {
			activity.showChoiceDialog(HomePageActivity.REQUEST_PICK_AVATAR,
					SdcardUtils.getSdcardPath() + File.separator + "home_avatar_" + System.currentTimeMillis() + ".jpg",
					activity.avatarMenuItems);
		} else if (activity.userInfo != null) {
			activity.previewImage(activity.userInfo.getCustomPic());
		}
	}
}
