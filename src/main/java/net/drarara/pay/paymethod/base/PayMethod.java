package net.drarara.pay.paymethod.base;

import android.content.Context;

/**
 * 一种第三方支付方式：以预支付返回的参数调起支付，结果经 PayResultSender 返回
 */
public interface PayMethod {

	/** 发起支付 */
	void pay(Context context, String payParamStr, String appId, String accCode);

	/** 各支付方式调起支付的实现 */
	void goToPay(Context context, String payParamStr, String appId, String accCode);
}
