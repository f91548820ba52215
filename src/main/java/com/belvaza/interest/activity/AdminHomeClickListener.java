/*
 * Click handler for one entry in the administrator list. It logs the admin's user id, then opens
 * HomePageActivity for that user under the "user_id" extra. The screen is launched from the
 * activity held by the AdminListResultHandler that created the listener.
 */
package com.belvaza.interest.activity;

import android.content.Intent;
import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.interest.model.InterestCircleUserAdmin;
import com.belvaza.utils.Logger2;

class AdminHomeClickListener implements View.OnClickListener {
	final AdminListResultHandler owner;
	final InterestCircleUserAdmin admin;

	AdminHomeClickListener(AdminListResultHandler owner, InterestCircleUserAdmin admin) {
    	this.owner = owner;
	    this.admin = admin;
	}

	@Override
	public void onClick(View v) {
		Logger2.debug("打开管理员主页："
		        + admin.getUserId());
		Intent intent = new Intent(owner.activity, HomePageActivity.class);
		intent.putExtra("user_id", admin.getUserId());
		owner.activity.startActivity(intent);
	}

}
