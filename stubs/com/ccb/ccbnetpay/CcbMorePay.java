// Stand-in for the CCB pay SDK, which no registry serves: no CCB client here, so every payment fails at once (not paid).
package com.ccb.ccbnetpay;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

public class CcbMorePay {

	private static final CcbMorePay INSTANCE = new CcbMorePay();

	public static CcbMorePay getInstance() {
		return INSTANCE;
	}

	public void pay(Activity activity, String params, CcbPayResultListener listener) {
		if (listener != null) {
			listener.onFailed("建行支付不可用，未支付");
		}
	}
}
