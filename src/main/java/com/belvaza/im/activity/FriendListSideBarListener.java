/*
 * Scrolls the friend list to the first entry for a letter picked on the side bar.
 */
package com.belvaza.im.activity;

import com.belvaza.ui.widget.SideBar;

class FriendListSideBarListener implements SideBar.OnLetterChangedListener {
	final FriendListActivity activity;

	FriendListSideBarListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String letter) {
		// 该字母首次出现的位置
		if (activity.findPositionByLetter(letter) != -1) {
			activity.listView.setSelection(activity.findPositionByLetter(letter));
		}
	}
}
