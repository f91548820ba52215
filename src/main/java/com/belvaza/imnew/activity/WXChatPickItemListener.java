/*
 * Handles the choice in the image-source dialog. Item 0 opens a content picker for any image type,
 * item 1 hands off to the activity's camera-permission request, and any other index does nothing.
 */
package com.belvaza.imnew.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 选图对话框：第 0 项从相册选图（请求码 3），第 1 项拍照（先申请相机权限）
 */
class WXChatPickItemListener implements DialogInterface.OnClickListener {

	final WXChatActivity activity;

	WXChatPickItemListener(WXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// The picked image comes back to the activity's onActivityResult with request code 3.
			activity.startActivityForResult(intent, 3);
		} else if (which == 1) {
			activity.requestCameraPermission();
		}
	}
}
