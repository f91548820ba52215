/*
 * Dismiss listener that finishes the one-key charge activity whenever the dialog it is attached to
 * is dismissed, however that happens.
 */
package com.belvaza.ecard.activity;

import android.content.DialogInterface;

final class DismissFinishListener2 implements DialogInterface.OnDismissListener {

	final OneKeyChargeActivity activity;

	DismissFinishListener2(OneKeyChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface d) {
		activity.finish();
	}
}
