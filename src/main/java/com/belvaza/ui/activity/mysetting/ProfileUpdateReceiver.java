/*
 * Keeps MyProfileActivity in step with profile broadcasts. "MODIFIED_MOBILE_NUMBER" reloads the
 * mobile text, "IMAGE_UPDATE_PIC" refreshes the whole profile view, and other actions do nothing.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldatix.app.support.ApplicationPreference;

/**
 * 个人信息更新回调.
 * @Title ProfileUpdateReceiver
 */
class ProfileUpdateReceiver extends BroadcastReceiver {
	
	final MyProfileActivity activity;

	ProfileUpdateReceiver(MyProfileActivity _activity){
		this.activity = _activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null && intent.getAction().equals("MODIFIED_MOBILE_NUMBER")){
			// The number comes from the stored user info, not from the intent, so that info must
			// be updated before this broadcast is sent.
			ApplicationPreference preference = activity.getApplicationPreference();
			activity.mobileText.setText(preference.getUserInfo().getMobile());
		}else if(intent != null && intent.getAction().equals("IMAGE_UPDATE_PIC")){
			activity.refreshProfileView();
		}
	}
}
