/*
 * Confirm callback that opens a fixed download page through WXWebViewActivity.openUrl when the
 * user confirms the dialog.
 */
package com.belvaza.ecard.activity;

import com.belvaza.ecard.dialog.ChargeDialogHelper;
import com.belvaza.webview.activity.WXWebViewActivity;

final class UpdateLinkCallback implements ChargeDialogHelper.ConfirmCallback {

	final EcardChargePaywayActivity activity;

	UpdateLinkCallback(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		WXWebViewActivity.openUrl(activity, "", "https://app.example/h5down?utm_source=app&utm_medium=update");
	}
}
