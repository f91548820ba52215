/*
 * JavaScript bridge named ncpPaySdk_ecardPay that starts a virtual card payment. It takes a JSON
 * object with the payment parameters in parValue and the callback name in parCallBack, and hands
 * them with the VirtualCardPay class name to startPay. The payment page's activity result comes
 * back through onActivityResult and is passed to VirtualCardPay.deliverResult.
 */
package net.drarara.pay.webview.payjs;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayConstants;
import net.drarara.pay.paymethodnew.VirtualCardPay;

/**
 * 网页用校园卡（虚拟卡）支付：ncpPaySdk_ecardPay.pay(json)，json 为
 * {"parValue": 虚拟卡支付参数（needalert、alertmsg、redirecturl）, "parCallBack": js 回调方法名}。
 * 支付页以 Activity 结果返回，转成虚拟卡支付结果广播后回调网页。
 */
public class EcardPayJsMethod extends PayJsMethod {

	public EcardPayJsMethod(Activity activity, WebView webView) {
		super(activity, webView);
	}

	@Override
	public String getBindName() {
		return "ncpPaySdk_ecardPay";
	}

	@Override
	@JavascriptInterface
	public void pay(String json) {
		// Empty text parses to null, so it hits the IllegalArgumentException below.
		JSONObject object = JSONObject.parseObject(json);
		if (object == null) {
			// Thrown on the thread that runs the JavaScript call, not on the UI thread.
			throw new IllegalArgumentException("pay parameter is not a JSON object");
		}
		// A missing key yields null for parValue or parCallBack; no check is done here.
		startPay(VirtualCardPay.class.getName(), object.getString("parValue"), object.getString("parCallBack"));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the virtual card request code is handled; every other result is ignored.
		if (requestCode == NCPPayConstants.REQUEST_CODE_VIRTUAL_CARD_PAY) {
			VirtualCardPay.deliverResult(activity, resultCode, data);
		}
	}
}
