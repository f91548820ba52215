// Stand-in for the Alipay SDK pay task, which no registry serves: no Alipay client here, so every payment answers "cancelled" (resultStatus 6001), i.e. not paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	static final String CANCELLED = "resultStatus={6001};memo={支付宝不可用，未支付};result={}";

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	public String pay(String orderInfo, boolean showLoading) {
		return CANCELLED;
	}
}
