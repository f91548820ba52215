/*
 * Starts a payment through BankABCCaller. It first registers a local receiver for
 * "net.drarara.pay.abc.pay.action", then reads appid, TOKEN and request_content from the JSON
 * parameters. If the client app is available it is launched with the token; otherwise
 * request_content is opened in WebViewActivity for a result with request code 3333.
 * ABCPayResultReceiver unregisters itself and sends the extracted outcome to onPayResult.
 */
package net.drarara.pay.paymethodnew;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.example.caller.BankABCCaller;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.webview.WebViewActivity;

public class ABCPay extends PayMethod {

	class ABCPayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.d("收到支付结果广播 action=" + action);
			if ("net.drarara.pay.abc.pay.action".equals(action)) {
				LocalBroadcastManager.getInstance(ABCPay.this.context).unregisterReceiver(
						this);
				String ABCPayResult = intent
						.getStringExtra("abc_pay_extra_data");
				LogUtil.d("收到农行支付结果广播数据：Result=" + ABCPayResult);
				String stt = "";
				String msg = "";
				if (!TextUtils.isEmpty(ABCPayResult)) {
					// The result string is split on "&". A piece containing "STT" sets stt with
					// "STT=" removed, and a piece containing "Msg" sets msg. For example,
					// "STT=0000&Msg=ok" gives stt "0000" and msg "ok". A piece containing both is
					// treated as STT because that check comes first.
					String[] datas = ABCPayResult.trim().split("&");
					for (int i = 0; i < datas.length; i++) {
						if (datas[i].contains("STT")) {
							stt = datas[i].replace("STT=", "").trim();
						} else if (datas[i].contains("Msg")) {
							msg = datas[i].replace("Msg=", "").trim();
						}
					}
				}
				LogUtil.d("STT=" + stt + " Msg=" + msg);
				// Only stt is reported; msg is just logged. An empty or missing result still
				// reports "", so the caller always gets a callback.
				onPayResult(stt);
			} else if (WebViewActivity.resultAction.equals(action)) {
				LocalBroadcastManager.getInstance(ABCPay.this.context).unregisterReceiver(
						this);
				String data = intent
						.getStringExtra(WebViewActivity.resultExtraKey);
				onPayResult(data);
			}
		}
	}

	@Override
	public void startPay(String payParamStr) {
		LogUtil.d("调起农行支付 payParamStr = " + payParamStr);

		// The receiver is registered before anything is launched, so a result broadcast that
		// arrives as the user returns is not missed.
		ABCPayResultReceiver abcr = new ABCPayResultReceiver();
		IntentFilter intf = new IntentFilter();
		intf.addAction("net.drarara.pay.abc.pay.action");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(abcr,
				intf);
		LogUtil.d("注册农行支付结果广播");

		JSONObject jo = JSONObject.parseObject(payParamStr);

		String appid = jo.getString("appid");
		String TokenID = jo.getString("TOKEN");
		String request_content = jo.getString("request_content");

		// This name and the package name are passed to BankABCCaller.startBankABC together with
		// the "pay" argument and the token.
		String activityName = "net.drarara.pay.ABCPayResultActivity";
		LogUtil.d("activity name ：" + activityName);

		if (BankABCCaller.isBankABCAvaiable((Activity) getContext())) {
			LogUtil.d("已安装农行掌银客户端，调起农行掌银 TokenID=" + TokenID);
			BankABCCaller.startBankABC((Activity) getContext(), getContext()
					.getPackageName(), activityName, "pay", TokenID);
		} else {
			// Without the client app, an empty request_content reports ABCPAY_URL_ERROR instead of
			// opening a web page.
			if (TextUtils.isEmpty(request_content)) {
				PayResultSender.sendResult(getContext(),
						NCPPayResultStatus.ABCPAY_URL_ERROR, null);
			} else {
				((Activity) getContext())
						.startActivityForResult(WebViewActivity
								.newGetIntent(getContext(), request_content),
								3333);
			}
		}
	}

}
