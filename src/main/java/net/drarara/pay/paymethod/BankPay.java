/*
 * Handles bank card payment without opening any payment screen: it stores the order number from
 * the JSON parameters under BUSINESS_NO and goes straight to the order query.
 */
package net.drarara.pay.paymethod;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayConstants;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;

/**
 * 银行卡支付
 */
public class BankPay extends AbstractPayMethod {

	public Context context; // 上下文
	private final String tag = getClass().getSimpleName();
	private String appId,accCode;
	
	@Override
	public void goToPay(Context context, String payParamStr, String appId, String accCode) {
		this.context = context;
		this.appId = appId;
		this.accCode = accCode;
		
		LogUtil.d(NCPPayConstants.LOG_TAG, tag + "," + "BankPay goToPay-->" + "payParamStr:" + payParamStr+",appid:"+appId+",acccode:"+accCode);
		JSONObject jsonObject = JSONObject.parseObject(payParamStr);
		String businessNo = jsonObject.getString("businessno");
		PrefsUtil.putString(context, NCPPayConstants.BUSINESS_NO, businessNo);

		// The query uses the parsed businessNo directly, not the stored copy, and passes false as
		// the last argument, as AliPay does.
		checkOrder(context, businessNo, appId, accCode, false);
	}
	
}
