/*
 * Registers a context-wide receiver for the result action defined in
 * net.drarara.pay.paymethod.CMBPay. It then starts net.drarara.pay.WebViewActivity, a different
 * class from the one in the webview package, with the pay parameters. The receiver unregisters
 * itself and forwards the result string extra unchanged.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import net.drarara.pay.WebViewActivity;
import net.drarara.pay.utils.LogUtil;

public class CMBPay extends PayMethod {

	/**
	 * The action, result extra and URL extra names are shared with the older CMBPay class so both
	 * flows use the same keys.
	 */
	public static String cmb_pay_result_action = net.drarara.pay.paymethod.CMBPay.ReceiverActionName;
	public static String cmb_pay_result_data = net.drarara.pay.paymethod.CMBPay.ReceiverExtraName;
	public static String cmb_url = net.drarara.pay.paymethod.CMBPay.NCPPayIntentExtraCMBURL;

	class CMBPayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.d(tag, "CMBPayResultBroadcastReceiver,action--->" + action);
			if (cmb_pay_result_action.equals(action)) {
				context.unregisterReceiver(this);
				String result = intent
						.getStringExtra(cmb_pay_result_data);
				LogUtil.d(tag, "一网通支付结果回调code:" + result);
				onPayResult(result);
			}
		}
	}

	@Override
	public void startPay(String payParamStr) {
		LogUtil.d(tag, "招商一网通支付参数--->" + payParamStr);
		CMBPayResultReceiver cmbPayResultReceiver = new CMBPayResultReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(cmb_pay_result_action);
		context.registerReceiver(cmbPayResultReceiver, intentFilter);
		LogUtil.d(tag, "注册一网通支付结果广播");
		// payParamStr is not parsed here; it is passed as-is as the value of the cmb_url extra.
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(cmb_url, payParamStr);
		context.startActivity(intent);
	}

}
