/*
 * Runs PayTask.pay on a new background thread because the call returns only when the payment
 * finishes. The memo, resultStatus and result fields of AliPayResult are put into a JSON object,
 * and onPayResult is then posted to the main thread through a handler bound to the main looper.
 */
package net.drarara.pay.paymethodnew;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import net.drarara.pay.paymethod.AliPayResult;
import net.drarara.pay.utils.LogUtil;

/**
 * 
 * 阿里支付
 */
public class AliPay extends PayMethod {

	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Puts a backslash before every double quote, so a"b becomes a\"b before the value is stored
	 * in the JSON object.
	 */
	final String escapeQuotes(String s) {
		return s.replace("\"", "\\\"");
	}

	@Override
	public void startPay(final String payParamStr) {
		LogUtil.d(tag, "发起支付宝参数--->" + payParamStr);
		LogUtil.d(tag, "发起支付宝参数1--->" + payParamStr);

		new Thread() {
			@Override
			public void run() {
				PayTask task = new PayTask(((Activity) context));
				final String result = task.pay(payParamStr, true);
				LogUtil.d(tag, "支付宝结果参数--->" + result);
				AliPayResult aliPayResult = new AliPayResult(result);
				final JSONObject object = new JSONObject();
				String memo = aliPayResult.getMemo();
				memo = AliPay.this.escapeQuotes(memo);
				object.put("memo", memo);
				String resultStatus = aliPayResult.getResultStatus();
				resultStatus = AliPay.this.escapeQuotes(resultStatus);
				object.put("resultStatus", resultStatus);
				String payResult = aliPayResult.getResult();
				payResult = AliPay.this.escapeQuotes(payResult);
				object.put("result", payResult);
				LogUtil.d(tag, "支付宝结果参数json--->" + object.toJSONString());
				// Posting through the main-looper handler makes onPayResult run on the UI thread,
				// not on the worker thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						AliPay.this.onPayResult(object.toJSONString());
					}
				});
			}
		}.start();

	}

}
