/*
 * Handles the reply to the third-party pay-way request. success goes to parseGateways, which turns
 * the reply into a list of ThirdPayWay for the manager's wayListener. Error, failed and empty
 * replies each call reportFailure, which posts a ThirdPayFailureRunnable to the manager's
 * main-looper handler.
 */
package com.belvaza.ecard.charge;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.utils.Logger2;

import java.util.List;

class ThirdPayWaysCallback extends TextTaskCallback {

	final ChargeManager manager;

	ThirdPayWaysCallback(ChargeManager manager) {
		this.manager = manager;
	}

	public void reportFailure() {
		Logger2.debug("获取第三方支付失败");
		manager.handler.post(new ThirdPayFailureRunnable(this));
	}

	/**
	 * The data string is itself JSON whose "gateways" field holds an array; for example,
	 * {"gateways":[{...},{...}]} yields a two-element list. The listener is called directly here
	 * with no null check, so one must be set.
	 */
	protected void parseGateways(DefaultPayResResult result) {
		Logger2.debug("获取第三方支付成功");
		JSONObject jsonObject = JSONObject.parseObject(result.getData());
		String gatewayListStr = jsonObject.getString("gateways");
		List<ThirdPayWay> gatewayList = JSONArray.parseArray(gatewayListStr, ThirdPayWay.class);
		manager.wayListener.onThirdWays(gatewayList);
	}

	@Override
	protected ResponseData<DefaultPayResResult> createResponseData(String content) {
		Logger2.debug("获取第三方支付结果：" + content);
		return new DefaultPayResponseData();
	}

	public void error(RemoteAccessorException e) {
		super.error(e);
		reportFailure();
	}

	protected void failed(String failedMessage) {
		reportFailure();
	}

	public void responseEmpty() {
		super.responseEmpty();
		reportFailure();
	}

	protected void success(Object obj) {
		parseGateways((DefaultPayResResult) obj);
	}
}
