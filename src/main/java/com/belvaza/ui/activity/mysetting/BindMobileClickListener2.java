/*
 * Click handler for a dialog on MyProfileActivity that opens Register_InputPhoneNumActivity for
 * binding a mobile number, then dismisses the activity's mobileBindDialog.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.Register_InputPhoneNumActivity;

/**
 * 跳转到绑定手机的界面.
 * @Title BindMobileClickListener2
 */
class BindMobileClickListener2 implements View.OnClickListener {
	
	final MyProfileActivity activity;

	BindMobileClickListener2(MyProfileActivity _activity){
		this.activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), Register_InputPhoneNumActivity.class);
		// The opened screen receives a BUNDLE_KEY_BIND_MOBILE flag set to true.
		intent.putExtra("BUNDLE_KEY_BIND_MOBILE", true);
		AppUtils.startActivity(activity, intent);
		// The dialog is dismissed after the launch call, so it is already closed when the user
		// comes back.
		activity.mobileBindDialog.dismiss();
	}

}
