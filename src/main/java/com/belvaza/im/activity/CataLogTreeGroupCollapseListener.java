/*
 * Clears a group's unread marker when the group collapses. If the group reports new items, they
 * are marked viewed in the database for the login user, the count is reset to zero and the tree is
 * redrawn. Groups with no new items cause no database write.
 */
package com.belvaza.im.activity;

import android.widget.ExpandableListView;

import com.drarara.mobile.ncp.im.entities.GroupInfo;

class CataLogTreeGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final CataLogTreeActivity activity;

	CataLogTreeGroupCollapseListener(CataLogTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		GroupInfo group = (GroupInfo) activity.treeAdapter.getGroup(groupPosition);
		if (null != group && group.getNewCount() > 0) {
			activity.dbHelper.markStatusViewed(activity.loginUser.getId(), group.getIndex());
			group.setNewCount(0);
			activity.treeAdapter.notifyDataSetChanged();
		}
	}
}
