/*
 * Closes the PublishAdmireDialog's shared dialog when the cancel button is clicked, without saving
 * input or calling back.
 */
package com.belvaza.bbs.dialog;

import android.view.View;

/**
 * 点击取消按钮，关闭对话框
 */
class CancelClickListener implements android.view.View.OnClickListener{

	final PublishAdmireDialog admireDialog;

	CancelClickListener(PublishAdmireDialog admireDialog) {
		this.admireDialog = admireDialog;
	}

	@Override
	public void onClick(View view) {
		admireDialog.dialog.dismiss();
	}
}
