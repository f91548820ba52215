/*
 * Click handler for MyProfileActivity that only dismisses its mobileBindDialog, closing the prompt
 * without opening any other screen.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

/**
 * 对话框关闭时的回调.
 * @Title DismissClickListener3
 */
class DismissClickListener3 implements View.OnClickListener {
	
	final MyProfileActivity activity;

	DismissClickListener3(MyProfileActivity _activity){
		this.activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.mobileBindDialog.dismiss();
	}

}
