/*
 * Runs when the delete request for one shielded user succeeds. It removes that user's rows from
 * the adapter and decrements the activity's totalCount. At zero it updates the empty view;
 * otherwise it passes the new total to the adapter.
 */
package com.belvaza.ui.activity.mysetting.secret.activity;

import com.belvaza.ui.activity.mysetting.secret.model.ShieldUser;
import com.belvaza.ui.activity.mysetting.secret.shield.DeleteShieldUserService;

/**
 * 移除屏蔽成员回调.
 * @Title ShieldUserRemoveHandler
 */
class ShieldUserRemoveHandler implements DeleteShieldUserService.DeleteShieldUserCallback {
	final ShieldUserSelectHandler parent;

	final ShieldUser user;

	ShieldUserRemoveHandler(ShieldUserSelectHandler _parent, ShieldUser _user){
        this.parent = _parent;
		this.user = _user;
	}
	
	@Override
	public void onDeleted() {
		parent.activity.adapter.removeUserById(this.user.getShieldId());
		parent.activity.totalCount--;
		if (parent.activity.totalCount == 0) {
			parent.activity.updateEmptyView();
		} else {
			parent.activity.adapter.setCurrentUserId(parent.activity.totalCount);
		}
	}
}
