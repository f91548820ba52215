/*
 * Confirm-button handler for PublishAdmireDialog that saves the inputs, reports the checkbox state
 * to any callback, and then dismisses the dialog.
 */
package com.belvaza.bbs.dialog;

import android.view.View;

/**
 * 点击确定按钮，保存输入并回调
 */
class ConfirmClickListener implements android.view.View.OnClickListener{

	final PublishAdmireDialog admireDialog;

	ConfirmClickListener(PublishAdmireDialog admireDialog) {
		this.admireDialog = admireDialog;
	}

	@Override
	public void onClick(View view) {
		// Both fields are saved before the callback, so isChecked and getMessage already return
		// the new values inside onResult.
		admireDialog.checked = admireDialog.openCheckBox.isChecked();
		admireDialog.message = admireDialog.messageEdit.getText().toString();
		if (admireDialog.callback != null) {
			admireDialog.callback.onResult(admireDialog.checked);
		}
		admireDialog.dialog.dismiss();
		
	}
}
