/*
 * Click listener that only dismisses the RewardSuccessDialog given to its constructor; that dialog
 * uses it for its OK button.
 */
package com.belvaza.bbs.dialog;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
	final RewardSuccessDialog rewardSuccessDialog;

	DismissClickListener(RewardSuccessDialog rewardSuccessDialog) {
		this.rewardSuccessDialog = rewardSuccessDialog;
	}

	@Override
	public void onClick(View v) {
		rewardSuccessDialog.dismiss();

	}

}
