/*
 * Handles the confirm tap of the member picker according to the activity's mode: mode 1 creates a
 * group from the selected friends, mode 2 adds them to an existing group, and any other mode does
 * nothing.
 */
package com.belvaza.im.activity;

import android.view.View;

import com.beldatix.common.ui.block.BlockUtil;

class CgroupCreateClickListener implements View.OnClickListener {

	final CgroupCreateActivity activity;

	CgroupCreateClickListener(CgroupCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (activity.mode) {
			case 1:
				// Only group creation is guarded against a quick second tap.
				if (!BlockUtil.isDoubleClick()) {
					if (activity.allFriends.size() > 0) {
						activity.createGroup(null, activity.allFriends);
					} else if (activity.allFriends.size() == 0) {
						activity.showToastMessage("您还没有选群成员！");
					}
				}
				break;
			case 2:
				if (activity.allFriends.size() > 0) {
					activity.addMembers(activity.allFriends);
				} else if (activity.allFriends.size() == 0) {
					activity.finish();
				}
				break;
		}

	}
}
