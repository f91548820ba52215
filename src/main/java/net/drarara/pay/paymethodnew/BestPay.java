/*
 * Registers a context-wide receiver for the result action shared with
 * net.drarara.pay.paymethod.BestPay, then hands the raw parameters to PaymentTask.pay. When the
 * broadcast arrives, the receiver unregisters itself and forwards the integer result code as a
 * string to onPayResult.
 */
package net.drarara.pay.paymethodnew;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bestpay.app.PaymentTask;

import net.drarara.pay.utils.LogUtil;

public class BestPay extends PayMethod {
	/**
	 * The action and extra names are taken from the older BestPay class, so both pay flows listen
	 * for the same broadcast.
	 */
	public static String best_pay_result_action = net.drarara.pay.paymethod.BestPay.ReceiverActionName;
	public static String best_pay_result_data = net.drarara.pay.paymethod.BestPay.ReceiverExtraName;

	class BestPayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			LogUtil.d(tag, "BestPayResultBroadcastReceiver,action--->" + action);
			if (best_pay_result_action.equals(action)) {
				LogUtil.d(tag, "BestPayResultBroadcastReceiver,Activity="
						+ context);
				context.unregisterReceiver(this);
				LogUtil.d(tag,
						"BestPayResultBroadcastReceiver,---unregisterReceiver------------");
				// If the extra is missing, the default -999 is used and reported as the string
				// "-999".
				int bestPayResultCode = intent.getIntExtra(
						best_pay_result_data, -999);
				LogUtil.d(tag, "翼支付结果回调code:" + bestPayResultCode);
				onPayResult(String.valueOf(bestPayResultCode));
			}
		}
	}

	@Override
	public void startPay(String payParamStr) {
		LogUtil.d(tag, "翼支付支付参数--->" + payParamStr);
		BestPayResultReceiver payResultReceiver = new BestPayResultReceiver();
		IntentFilter intFilter = new IntentFilter();
		intFilter.addAction(best_pay_result_action);
		context.registerReceiver(payResultReceiver, intFilter);
		LogUtil.d(tag, "注册翼支付结果广播");

		new PaymentTask((Activity) context).pay(payParamStr);
	}

}
