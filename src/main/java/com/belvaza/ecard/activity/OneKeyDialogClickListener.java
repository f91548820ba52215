/*
 * Click listener for the one-key charge screen whose click only dismisses the dialog it was built
 * with.
 */
package com.belvaza.ecard.activity;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

final class OneKeyDialogClickListener implements View.OnClickListener {

	final OneKeyChargeActivity activity;

	final MyDialog dialog;

	OneKeyDialogClickListener(OneKeyChargeActivity activity, MyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
