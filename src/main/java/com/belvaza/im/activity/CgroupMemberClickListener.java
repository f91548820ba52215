/*
 * Deletes the group member whose adapter position is stored as text in the tapped view's tag,
 * skipping positions for which the adapter returns no item.
 */
package com.belvaza.im.activity;

import android.view.View;

import com.drarara.mobile.ncp.im.entities.CgroupRltUserInfo;

class CgroupMemberClickListener implements View.OnClickListener {

	final CgroupOperateActivity activity;

	CgroupMemberClickListener(CgroupOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		CgroupRltUserInfo item = (CgroupRltUserInfo) activity.memberAdapter.getItem(position);
		if (item != null) {
			activity.deleteMember(item);
		}
	}

}
