/*
 * Reacts to the outcome of a Quancun payment for the payment-way activity; both outcomes call
 * savePayLog before any dialog or finish.
 */
package com.belvaza.ecard.activity;

import android.text.TextUtils;

import com.belvaza.ecard.charge.ChargeManager;
import com.belvaza.ecard.dialog.ChargeDialogHelper;
import com.belvaza.rest.entities.QuancunResult;
import com.belvaza.utils.Logger2;

final class QuancunPayCallback implements ChargeManager.QuancunCallback {

	final EcardChargePaywayActivity activity;

	QuancunPayCallback(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(QuancunResult result) {
		// A result with a non-empty toUrl is handled like a failure with a link: the password is
		// cleared, savePayLog(false) is called, and a help dialog built with that URL shows the
		// result message. A null result, or one without toUrl, counts as success and finishes the
		// activity.
		if (result != null && !TextUtils.isEmpty(result.getToUrl())) {
			activity.passwordInput.clear();
			activity.savePayLog(false);
			Logger2.debug("----圈存支付返回数据===" + result.toString());
			String toUrl = result.getToUrl();
			ChargeDialogHelper dialogHelper = new ChargeDialogHelper(activity, toUrl);
			dialogHelper.showHelpDialog(result.get_message());
		} else {
			activity.savePayLog(true);
			activity.finishWithSuccess();
		}
	}

	@Override
	public void onFailure(String message) {
		activity.passwordInput.clear();
		activity.savePayLog(false);
		ChargeDialogHelper dialogHelper = new ChargeDialogHelper(activity);
		dialogHelper.showHelpDialog(message);
	}
}
