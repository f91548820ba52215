/*
 * Starts a payment through DrararaPay when page script calls getPayWay and handles the outcome in
 * onActivityResult. sendPayOrder launches the payment with request code 7701, and onActivityResult
 * checks that same code before reading the result extra.
 */
package com.belvaza.web.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.utils.Logger2;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

public class PayWayJsExecutor extends AbstractJsExecutor {

	public PayWayJsExecutor(WebView active) {
		super(active);
	}

	public static final String METHOD_GET_PAYWAY = "getPayWay";

	/** 启动订单 */
	private String sendPayOrder(String args) {
		// Returns an empty string when the order is sent and an error message when order_param is
		// empty. Any exception, such as unparseable args, is rethrown as IllegalArgumentException.
		String errormessage = "";
		try {
			JSONObject jsonObject = JSONObject.parseObject(args);
			String orderMessage = jsonObject.getString("order_param");
			if (TextUtils.isEmpty(orderMessage)) {
				errormessage = "订单信息空，无效";
			} else {
				Logger2.debug("&&&&&&&&&&&&&&&&&++++callThirdWay-----订单信息++++&&&&&&&&&&&&&&"
						+ orderMessage.toString());
				DrararaPay.sendPay(getContext(), orderMessage, 7701);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
		return errormessage;
	}

	@Override
	protected String dispatchBindMethod(Context context, String methodName, String args) {
		// Any other method name throws UnsupportedOperationException.
		if (methodName.equals(METHOD_GET_PAYWAY)) {
			return sendPayOrder(args);
		}else {
			throw new UnsupportedOperationException("not found method: "
					+ methodName);
		}
	}

	@Override
	public String getBinderName() {
		return "belvaza_payway";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request code 7701 with RESULT_OK when the result extra is present.
		if (requestCode == 7701 && resultCode == Activity.RESULT_OK && data.getExtras().containsKey(DrararaPay.NCPPayIntentExtraResult)) {
			dismissProgressDialog();
			data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
			Logger2.debug(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult));
			try {
				NCPPayResp resp = JSONObject.parseObject(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult), NCPPayResp.class);
				// On success the pay result is parsed. Cancellation and the other WXPay error code
				// stay silent, and any other error code shows its message as a toast. A parse
				// failure shows a generic toast.
				if(resp != null && resp.getErrCode() == NCPPayResultStatus.SUCCESS.errCode()){
					
					JSONObject.parseObject(resp.getPayResult());
					
				} else if(resp != null && resp.getErrCode() != NCPPayResultStatus.PAYERROR_BYCANCEL.errCode() && resp.getErrCode() != NCPPayResultStatus.WXPAY_PAYERROR_OTHER.errCode()){
					showToast(resp.getErrMsg());
				}
			} catch (Exception e) {
				showToast("支付结果解析出错");
			}
		}
		
	}
	
	
}
