/*
 * Connects the contact tree to the pull-to-refresh frame, and a pull starts an IM connection.
 */
package com.belvaza.im.activity;

import android.view.View;

import com.pulltorefresh.PtrFrameLayout;
import com.pulltorefresh.PtrHandler;

class CataLogTreePullListener implements PtrHandler {
	final CataLogTreeActivity activity;

	CataLogTreePullListener(CataLogTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		activity.connectIm();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// A pull is allowed only at the very top of the list: the first visible row is 0 and its
		// top edge is not above the list. An empty list has no child 0, so the check gives false.
		return activity.treeView.getFirstVisiblePosition() == 0 && activity.treeView.getChildAt(0) != null
				&& activity.treeView.getChildAt(0).getTop() >= 0;
	}
}
