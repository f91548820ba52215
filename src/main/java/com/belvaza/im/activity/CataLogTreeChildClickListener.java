/*
 * Handles taps on contact rows in the tree by looking up the group at the tapped group position,
 * then the user at the child position.
 */
package com.belvaza.im.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.drarara.mobile.ncp.im.entities.GroupInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;

class CataLogTreeChildClickListener implements ExpandableListView.OnChildClickListener {
	final CataLogTreeActivity activity;

	CataLogTreeChildClickListener(CataLogTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		GroupInfo g = (GroupInfo) activity.treeAdapter.getGroup(groupPosition);
		UserInfo u = (UserInfo) g.getChilds().get(childPosition);

		// Only type 1 users are dialed, whether registered or not. For example, a registered type
		// 0 user and an unregistered type 0 user both cause nothing.
		if (u.isRegedit() && u.getType() == 0) {
			// 已注册且类型为0的联系人不做处理
		} else {
			if (u.getType() == 1) {
				// 类型为1的联系人直接拨号
				activity.dialUser(u);
			}
		}

		// Returning false leaves the click unconsumed.
		return false;
	}

}
