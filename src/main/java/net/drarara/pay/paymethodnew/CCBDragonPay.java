/*
 * Passes the raw parameters to CcbMorePay.pay with resultListener. On success every entry of the
 * result map is copied into a JSON object and forwarded; a null map yields "{}". On failure the
 * message is shown as a toast and an empty string is forwarded.
 */
package net.drarara.pay.paymethodnew;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ccb.ccbnetpay.CcbMorePay;
import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.Map;

import net.drarara.pay.utils.LogUtil;

public class CCBDragonPay extends PayMethod {

	/**
	 * One listener is created per instance and reused by every startPay call on that instance.
	 */
	CcbPayResultListener resultListener = new CcbPayResultListener() {
		@Override
		public void onSuccess(Map<String, String> resultMap) {
			LogUtil.d(tag, "建行龙支付成功 --" + resultMap);
			if (resultMap != null) {
				for(Map.Entry<String, String> entry : resultMap.entrySet()) {
					LogUtil.d(tag, "key --" + entry.getKey() + "  value --" + entry.getValue());
				}
			}
			JSONObject object = new JSONObject();
			if (resultMap != null) {
				for (String key : resultMap.keySet()) {
					object.put(key, resultMap.get(key));
				}
			}
			onPayResult(object.toJSONString());
		}

		@Override
		public void onFailed(String s) {
			LogUtil.d(tag, "建行龙支付失败 --" + s);
			Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
			onPayResult("");
		}
	};

	@Override
	public void startPay(String payParamStr) {
		LogUtil.d(tag, "调起建行龙支付，参数：" + payParamStr);
		CcbMorePay.getInstance().pay((Activity) context, payParamStr, resultListener);
		LogUtil.d(tag, "调起建行支付界面，结束");
	}

}
