/*
 * Turns an unblock tap from ShieldUserAdapter into a delete request. The user's shield id is put
 * into a one-element list and sent through a new DeleteShieldUserService.
 */
package com.belvaza.ui.activity.mysetting.secret.activity;

import com.belvaza.ui.activity.mysetting.secret.adapter.ShieldUserAdapter;
import com.belvaza.ui.activity.mysetting.secret.model.ShieldUser;
import com.belvaza.ui.activity.mysetting.secret.shield.DeleteShieldUserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 移除屏蔽成员监听.
 * @Title ShieldUserSelectHandler
 */
class ShieldUserSelectHandler implements ShieldUserAdapter.OnUserSelectListener {
	
	final BannedUserActivity activity;

	ShieldUserSelectHandler(BannedUserActivity _activity){
		this.activity = _activity;
	}
	
	@Override
	public void onUserSelected(ShieldUser _user) {
		List<Long> shieldIds = new ArrayList<Long>();
		shieldIds.clear();
		shieldIds.add(_user.getShieldId());// 需要解除屏蔽的用户id
        _user.getShieldId();
		DeleteShieldUserService service = new DeleteShieldUserService(activity);
		// The remove handler is given this object so it can reach the activity, plus the user, so
		// it knows which rows to drop.
		service.deleteShieldUsers(shieldIds, new ShieldUserRemoveHandler(this, _user));
	}
}
