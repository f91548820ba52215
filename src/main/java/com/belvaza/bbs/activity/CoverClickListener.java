package com.belvaza.bbs.activity;

import com.belvaza.bbs.adapter.HomePageAdapter;
import com.beldatix.common.utils.SdcardUtils;

import java.io.File;

/**
 * A tap on the cover of one's own home page offers to change it.
 */
class CoverClickListener implements HomePageAdapter.ActionListener {
	final HomePageActivity activity;

	CoverClickListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		if (activity.isMyProfile) {
			activity.showChoiceDialog(HomePageActivity.REQUEST_PICK_COVER,
					SdcardUtils.getSdcardPath() + File.separator + "home_cover_" + System.currentTimeMillis() + ".jpg",
					activity.coverMenuItems);
		}
	}
}
