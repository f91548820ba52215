/*
 * Abstract receiver for the payment-result broadcast: when the action matches, it hands the payid2
 * string extra to onPayResult, which subclasses implement.
 */
package cn.drarara.android.sdk.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 支付结果监听
 * 
 */
public abstract class NewCapOnpayResult extends BroadcastReceiver {

	public static String payBroadcastAction = "cn.newcap.action.paybroadcast2";

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("cn.newcap.action.paybroadcast2")) {
			onPayResult(intent.getStringExtra("payid2"));
		}

	}

	public abstract void onPayResult(String payresualt);
}
