/*
 * Starts a wallet payment: goToPay reads needalert, alertmsg and redirecturl from the JSON pay
 * parameters, may ask the user to confirm, and then openUrl opens the URL in WebViewActivity with
 * request code 4. Before opening, openUrl registers a local receiver. The static
 * sendResultBroadcast turns a result code and intent into a broadcast on WALLETPAY_RESULT_ACTION,
 * and that receiver maps the carried JSON code to a result or a server-side check. goToPay must
 * run first because it sets mContext, appId and accCode, which the dialog, openUrl and the
 * receiver read later.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.webview.WebViewActivity;

/**
 * 
 * 钱包支付
 */
public class WmxyWalletPay extends AbstractPayMethod {

	static final String LOG_TAG = WmxyWalletPay.class.getSimpleName();

	public static final String WALLETPAY_RESULT_ACTION = "walletPayResultAction";

	public static final String WALLETPAY_RESULT_DADTA = "walletPayResultData";

	/**
	 * With RESULT_OK the "data" string extra of data is forwarded unchanged as the payload. Any
	 * other code becomes {"code":"CANCEL"}, which the receiver reports as PAYERROR_BYCANCEL; data
	 * is only read in the OK case.
	 */
	public static void sendResultBroadcast(Context appContext, int resultCode,
			Intent data) {
		LogUtil.d(LOG_TAG, "钱包支付结果：resultCode=" + resultCode);
		Intent intent = new Intent(
				WmxyWalletPay.WALLETPAY_RESULT_ACTION);
		if (Activity.RESULT_OK == resultCode) {
			intent.putExtra(WmxyWalletPay.WALLETPAY_RESULT_DADTA,
					data.getStringExtra("data"));
		} else {
			// 异常情况
			JSONObject jo = new JSONObject();
			jo.put("code", "CANCEL");
			intent.putExtra(WmxyWalletPay.WALLETPAY_RESULT_DADTA,
					jo.toJSONString());
		}
		// A local broadcast reaches only receivers registered in this process through
		// LocalBroadcastManager, such as the one openUrl registers.
		LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
	}

	/**
	 * Set by goToPay and kept on the instance so the dialog callbacks and WalletPayResultReceiver
	 * can use them after goToPay returns.
	 */
	public Context mContext;
	String appId;
	String accCode;

	@Override
	public void goToPay(Context context, String payParamStr, String propsAppid,
			String accCode) {
		mContext = context;
		appId = propsAppid;
		this.accCode = accCode;
		LogUtil.d("xq_drarara_pay", LOG_TAG
				+ ",WalletPay goToPay-->" + "payParamStr:" + payParamStr
				+ ",appid:" + propsAppid + ",acccode:" + accCode);

		JSONObject jo = JSONObject.parseObject(payParamStr);
		// 是否需要提示，Y表示需要
		String needAlert = jo.getString("needalert");
		// 提示语
		final String alertMsg = jo.getString("alertmsg");
		// 打开的URL
		final String redirectUrl = jo.getString("redirecturl");
		// Only the exact string "Y" shows the dialog; a missing or any other value opens the URL
		// at once.
		if ("Y".equals(needAlert)) {
			AlertDialog.Builder b = new AlertDialog.Builder(mContext);
			b.setMessage(alertMsg);
			b.setPositiveButton("是", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openUrl(redirectUrl);
				}
			});
			// Answering "否" (no) reports a user cancel and never opens the URL.
			b.setNeutralButton("否", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PayResultSender.sendResult(mContext,
							NCPPayResultStatus.PAYERROR_BYCANCEL, null);
				}
			});
			b.show();
		} else {
			openUrl(redirectUrl);
		}
	}

	/**
	 * A null or empty URL reports WALLETPAY_URL_NULL and registers nothing. Otherwise the receiver
	 * is registered before the web view starts, so it is already listening for the result
	 * broadcast. mContext is cast to Activity, so goToPay needs an Activity context.
	 */
	final void openUrl(String redirectUrl) {
		if (TextUtils.isEmpty(redirectUrl)) {
			PayResultSender.sendResult(mContext,
					NCPPayResultStatus.WALLETPAY_URL_NULL, null);
		} else {
			IntentFilter intf = new IntentFilter();
			intf.addAction(WALLETPAY_RESULT_ACTION);
			LocalBroadcastManager.getInstance(mContext).registerReceiver(
					new WalletPayResultReceiver(), intf);
			LogUtil.d(LOG_TAG, "打开url：" + redirectUrl);
			WebViewActivity.open((Activity) mContext, "", redirectUrl, 4);
		}
	}

	class WalletPayResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Unregistering first means each registered receiver handles a single result.
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
			String data = intent.getStringExtra(WALLETPAY_RESULT_DADTA);
			LogUtil.d(LOG_TAG, "钱包支付结果：" + data);
			JSONObject jo = JSONObject.parseObject(data);
			String code = jo.getString("code");
			String orderNo = jo.getString("orderNo");
			// CANCEL and BALANCE_NOT_ENOUGH are reported directly. Any other code, including a
			// missing one, starts startCheck with the business number read from prefs key
			// xq_drarara_pay_businessno and false as the last argument.
			if ("CANCEL".equals(code)) {
				PayResultSender.sendResult(mContext,
						NCPPayResultStatus.PAYERROR_BYCANCEL, null);
			} else if ("BALANCE_NOT_ENOUGH".equals(code)) {
				PayResultSender.sendResult(mContext,
						NCPPayResultStatus.BALANCE_NOT_ENOUGH, "", null);
			} else {
				// 其他结果交由支付结果校验处理
				startCheck(mContext, PrefsUtil.getString(mContext,
						"xq_drarara_pay_businessno"), appId, accCode, false);
			}
		}
	}

}
