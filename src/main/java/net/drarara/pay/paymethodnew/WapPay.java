/*
 * Posts a signed web payment. pay takes business_no, request_type and request_content and signs
 * them with the string resource xq_drarara_pay_key. It then form-encodes all four fields and posts
 * them to wappay_url in WebViewActivity. A local receiver for the web view's result action
 * forwards the result extra to onResult and unregisters itself.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.ResourceUtil;
import net.drarara.pay.utils.SignUtil;
import net.drarara.pay.webview.WebViewActivity;

public class WapPay extends PayMethod{

	@Override
	public void pay(String payParamStr) {
		LogUtil.d(tag, "wap支付参数--->" + payParamStr, new Object[0]);
		JSONObject jsonObject = JSONObject.parseObject(payParamStr);
		String business_no = jsonObject.getString("business_no");
		String request_type = jsonObject.getString("request_type");
		String request_content = jsonObject.getString("request_content");
		String wappay_url = jsonObject.getString("wappay_url");
		
		LogUtil.d(tag, "--WapPay请求地址："+wappay_url, new Object[0]);
		
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("business_no", business_no);
		paramsMap.put("request_type", request_type);
		paramsMap.put("request_content", request_content);
		
		// The signature covers only the three fields, because "sign" is added to the map after it
		// is computed.
		String sign = SignUtil.sign(paramsMap, getPayKey(context));
		paramsMap.put("sign", sign);
		
		StringBuilder strParam = new StringBuilder();
		
		int i = 0;
		// HashMap iteration order is unspecified, so the order of pairs in the body may vary. The
		// counter i puts "&" only between pairs, so two pairs give "a=1&b=2".
		for(String key : paramsMap.keySet()){
			if(i > 0)
				strParam.append("&");
			// The one-argument encode uses the platform's default charset, and a null field value
			// makes it throw.
			strParam.append(key).append("=").append(URLEncoder.encode(paramsMap.get(key)));
			i++;
		}
		LogUtil.d(tag, "--WapPay请求参数："+strParam.toString(), new Object[0]);
		// Registered before the web view starts, so the result broadcast is received.
		WapPayResultReceiver receiver = new WapPayResultReceiver();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(WebViewActivity.resultAction);
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
		LogUtil.d(tag, ",注册WapPay支付结果广播", new Object[0]);
		Intent intent = WebViewActivity.newPostIntent(context, wappay_url, strParam.toString());
		context.startActivity(intent);
	}
	
	/**
	 * Looks up the resource id by name at runtime; being protected, a subclass can return a
	 * different key.
	 */
	protected String getPayKey(Context context) {
        return context.getResources().getString(ResourceUtil.getResId(context,
                "xq_drarara_pay_key"));
    }
	
	class WapPayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String actionName = intent.getAction();

			LogUtil.d(tag, "WapPayResultBroadcastReceiver,action--->" + actionName, new Object[0]);

			if (WebViewActivity.resultAction.equals(actionName)) {
				// Removes itself on the first matching broadcast, so each pay call reports one
				// result.
				LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
				String resultData = intent.getStringExtra(WebViewActivity.resultExtraKey);
				LogUtil.d(tag, ",WapPay支付结果回调code:" + resultData, new Object[0]);
				onResult(resultData);
			}

		}
	}
}
