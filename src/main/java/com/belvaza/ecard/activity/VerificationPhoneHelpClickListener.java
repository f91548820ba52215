/*
 * Handles the action button of the confirm dialog built from VerificationPhoneBindCallback
 * replies. The help action opens a fixed help page, the unbind action opens the reply's apply URL,
 * and any other label only closes the dialog.
 */
package com.belvaza.ecard.activity;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;
import com.belvaza.webview.activity.WXWebViewActivity;

class VerificationPhoneHelpClickListener implements android.view.View.OnClickListener {

	final VerificationPhoneActivity activity;
	final String action;
	final String applyUrl;
	final MyDialog dialog;

	VerificationPhoneHelpClickListener(VerificationPhoneActivity verificationPhoneActivity, String action2,
			String applyUrl2, MyDialog myDialog) {
		this.activity = verificationPhoneActivity;
		this.action = action2;
		this.applyUrl = applyUrl2;
		this.dialog = myDialog;
	}

	@Override
	public void onClick(View v) {

		// Matching is on the exact button label, so these labels must stay the same as the ones
		// passed when the dialog is built.
		if (action.equals("查看帮助")) {
			WXWebViewActivity.openUrl(activity, "", "https://help.example/help/index.html?code=1XRGFRTH");
		} else if (action.equals("申请解绑")) {
			WXWebViewActivity.openUrl(activity, "", applyUrl);
		}
		dialog.dismiss();
	}
}
