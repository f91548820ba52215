package net.drarara.pay.webview.payjs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayConstants;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethodnew.PayMethod;
import net.drarara.pay.utils.LogUtil;

/**
 * 网页调起第三方支付：ncpPaySdk_pay.pay(json)。
 * json 为 {"paywayclass": 支付方式类名（paymethodnew 中）, "parValue": 支付参数, "parCallBack": js 回调方法名}。
 * 回调参数为 JSON：{"paywayclass", "code", "msg", "result"}；code 为 "0" 时 result 是第三方返回的原始结果，
 * 否则为不能支付的状态码（如未安装、不支持）。
 */
public class PayJsMethod implements JsMethodInterface, PayMethod.OnPayResultListener {

	static final String TAG = "PayJsMethod";
	static final String PAYMETHOD_PACKAGE = "net.drarara.pay.paymethodnew.";

	protected final Activity activity;
	protected final WebView webView;
	private String callback;
	private String payWayClass;

	public PayJsMethod(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public String getBindName() {
		return "ncpPaySdk_pay";
	}

	@JavascriptInterface
	public void pay(String json) {
		JSONObject object = JSONObject.parseObject(json);
		if (object == null) {
			throw new IllegalArgumentException("pay parameter is not a JSON object");
		}
		startPay(object.getString("paywayclass"), object.getString("parValue"), object.getString("parCallBack"));
	}

	/**
	 * 按支付方式类名创建支付方式并在主线程发起支付
	 */
	protected void startPay(String wayClass, final String payParam, String jsCallback) {
		this.callback = jsCallback;
		this.payWayClass = wayClass;
		final PayMethod method = createPayMethod(wayClass);
		if (method == null) {
			sendStatus(NCPPayResultStatus.PAYPAY_UNSUPPORT);
			return;
		}
		method.setContext(activity);
		method.setOnPayResultListener(this);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NCPPayResultStatus status = method.isInstalled();
				if (status != null) {
					sendStatus(status);
				} else {
					method.pay(payParam);
				}
			}
		});
	}

	static PayMethod createPayMethod(String wayClass) {
		if (TextUtils.isEmpty(wayClass)) return null;
		String className = wayClass.contains(".") ? wayClass : PAYMETHOD_PACKAGE + wayClass;
		try {
			Class<?> clazz = Class.forName(className);
			if (!PayMethod.class.isAssignableFrom(clazz)) return null;
			return (PayMethod) clazz.newInstance();
		} catch (Exception e) {
			LogUtil.d(TAG, "unsupported pay way: " + wayClass);
			return null;
		}
	}

	@Override
	public void onPayResult(PayMethod payMethod, String result) {
		JSONObject object = new JSONObject();
		object.put("paywayclass", payWayClass);
		object.put("code", "0");
		object.put("msg", "");
		object.put("result", result == null ? "" : result);
		callbackJs(object.toJSONString());
	}

	final void sendStatus(NCPPayResultStatus status) {
		JSONObject object = new JSONObject();
		object.put("paywayclass", payWayClass);
		object.put("code", String.valueOf(status.errCode()));
		object.put("msg", status.errStr());
		object.put("result", "");
		callbackJs(object.toJSONString());
	}

	final void callbackJs(String data) {
		LogUtil.d(TAG, "pay result to js:" + data);
		if (TextUtils.isEmpty(callback)) return;
		final String script = "javascript:" + callback + "(" + JSONObject.toJSONString(data) + ")";
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(script);
			}
		});
	}

	/**
	 * 转发第三方支付客户端以 Activity 结果返回的结果（翼支付、银联）
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1000) {
			Intent intent = new Intent(net.drarara.pay.paymethod.BestPay.ReceiverActionName);
			intent.putExtra(net.drarara.pay.paymethod.BestPay.ReceiverExtraName, resultCode);
			activity.sendBroadcast(intent);
		} else if (data != null) {
			Bundle bundle = data.getExtras();
			String result = bundle == null ? null : bundle.getString("pay_result");
			if (!TextUtils.isEmpty(result)) {
				Intent intent = new Intent(NCPPayConstants.UPPAY_ACTION_NAME);
				intent.putExtra(NCPPayConstants.UPPAY_EXTRA_DATA_NAME, result);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
			}
		}
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void finish() {
		callback = null;
	}
}
