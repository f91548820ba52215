/*
 * Runnable that shows a fixed help dialog about the failed payment-result query and then puts the
 * activity's pay-way list into state 1.
 */
package com.belvaza.ecard.activity;

import com.belvaza.ecard.dialog.ChargeDialogHelper;

final class QueryFailedRunnable implements Runnable {

	final EcardChargePaywayActivity activity;

	QueryFailedRunnable(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new ChargeDialogHelper(activity).showHelpDialog("查询支付结果失败。");
		activity.payWayList.setState(1);
	}
}
