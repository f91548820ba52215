/*
 * Handles the reply to an order status query for ThirdOrderDetailActivity. A data string of
 * exactly "success" triggers onChargeSuccess, and any other string sets orderDone. Every parsed
 * reply sets responseReady, and so does every failure once the base handling has run.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;

/**
 * 
 * @desc 订单状态回调
 */
class ThirdOrderStatusCallback extends TextTaskCallback {

	/**
	 * 订单详情界面
	 */
	final ThirdOrderDetailActivity activity;
	
	ThirdOrderStatusCallback(ThirdOrderDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * @desc 处理订单状态
	 * @param newData
	 *            订单状态
	 */
	protected void handleOrderStatus(DefaultPayResResult newData) {

		final String orderResultStr = newData.getData();
		
		System.out.print("refreshOrderStatus orderResultStr=" + orderResultStr);
		// The comparison is case-sensitive, so "Success" takes the orderDone branch.
		if (orderResultStr.equals("success")) { // 充值成功
			activity.onChargeSuccess();
		}
		else {
			activity.orderDone = true;
		}
		activity.responseReady = true;
	}

	@Override
	protected ResponseData<DefaultPayResResult> createResponseData(String text) {
		return new DefaultPayResponseData();
	}

	@Override
	protected void failed(String message) {
		super.failed(message);
		activity.responseReady = true;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void success(Object newData) {
		handleOrderStatus((DefaultPayResResult) newData);
	}

}
