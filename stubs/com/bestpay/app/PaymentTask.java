// Stand-in for the BestPay SDK pay task, which no registry serves: no BestPay client here, so no payment is started and nothing is paid.
package com.bestpay.app;

import android.app.Activity;
import android.util.Log;

public class PaymentTask {

	public PaymentTask(Activity activity) {
	}

	public void pay(String orderInfo) {
		Log.d("PaymentTask", "BestPay is not available here; not paid");
	}
}
