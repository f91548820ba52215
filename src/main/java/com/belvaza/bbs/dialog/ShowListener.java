/*
 * Asks the input method to show the soft keyboard for the PublishAdmireDialog message field each
 * time the dialog appears, using SHOW_IMPLICIT so the system may decline the request.
 */
package com.belvaza.bbs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示时弹出软键盘
 */
class ShowListener implements DialogInterface.OnShowListener{

	final PublishAdmireDialog admireDialog;

	ShowListener(PublishAdmireDialog admireDialog) {
		this.admireDialog = admireDialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		((InputMethodManager)admireDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(admireDialog.messageEdit, InputMethodManager.SHOW_IMPLICIT);
		
	}
}
