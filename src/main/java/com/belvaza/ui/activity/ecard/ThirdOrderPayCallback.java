/*
 * Handles the reply to a third-party charge payment request for ThirdOrderDetailActivity. The
 * reply is parsed as DefaultPayResponseData. On success, the string from getData is passed
 * unchanged to the activity's showOrderStatus; failures are left to TextTaskCallback's own
 * handling.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;

/**
 * 
 * @desc 第三方充值支付回调
 */
class ThirdOrderPayCallback extends TextTaskCallback {

	/**
	 * 订单详情界面
	 */
	final ThirdOrderDetailActivity activity;

	ThirdOrderPayCallback(ThirdOrderDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * @desc 处理支付请求结果
	 * @param newData
	 *            支付请求结果
	 */
	protected void handlePayResult(DefaultPayResResult newData) {

		String orderStr = newData.getData();
		
		activity.showOrderStatus(orderStr);
	}

	@Override
	protected ResponseData<DefaultPayResResult> createResponseData(String text) {
		return new DefaultPayResponseData();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void success(Object newData) {
		handlePayResult((DefaultPayResResult) newData);
	}
}
