/*
 * Click listener that dismisses its dialog on click and takes no further action on the payment-way
 * activity.
 */
package com.belvaza.ecard.activity;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

final class DialogDismissClickListener implements View.OnClickListener {

	final EcardChargePaywayActivity activity;

	final MyDialog dialog;

	DialogDismissClickListener(EcardChargePaywayActivity activity, MyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
