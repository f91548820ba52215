/*
 * Handles the server reply to a one-key charge order request. A successful reply flows through
 * success into handleOrderResult, which stores the parsed order on the activity and hands it to
 * one of two payment SDKs. Every failure path (error, failed and empty response) ends by showing
 * the activity's unavailable dialog.
 */
package com.belvaza.ecard.activity;

import cn.drarara.android.sdk.pay.NewCapPay;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.rest.entities.ecard.ThirdWayOrderInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.Logger2;

import net.drarara.pay.DrararaPay;

final class OneKeyOrderCallback extends TextProgressTaskCallback {

	final OneKeyChargeActivity activity;

	final LoginUserResult loginUser;

	OneKeyOrderCallback(OneKeyChargeActivity activity, LoginUserResult loginUser) {
		this.activity = activity;
		this.loginUser = loginUser;
	}

	/**
	 * Parses the reply's data JSON into ThirdWayOrderInfo and keeps it in activity.orderInfo,
	 * where the activity can read it later. Cash-desk users go to DrararaPay.sendPay and others go
	 * to NewCapPay.startPay, both with the order's string form and request code 7701.
	 */
	protected void handleOrderResult(DefaultPayResResult result) {
		Logger2.debug("---一键充值下单成功---");
		String data = result.getData();
		activity.orderInfo = JSONObject.parseObject(data, ThirdWayOrderInfo.class);
		if (loginUser.isCaskDesk()) {
			DrararaPay.sendPay(activity, activity.orderInfo.toString(), 7701);
		} else {
			NewCapPay.startPay(activity, activity.orderInfo.toString(), 7701);
		}
	}

	@Override
	protected ResponseData<DefaultPayResResult> createResponseData(String content) {
		Logger2.debug("---一键充值下单返回结果：" + content);
		return new DefaultPayResponseData();
	}

	public void error(RemoteAccessorException e) {
		super.error(e);
		activity.showUnavailableDialog();
	}

	protected void failed(String failedMessage) {
		activity.showUnavailableDialog();
	}

	public void responseEmpty() {
		super.responseEmpty();
		activity.showUnavailableDialog();
	}

	protected void success(Object obj) {
		handleOrderResult((DefaultPayResResult) obj);
	}
}
