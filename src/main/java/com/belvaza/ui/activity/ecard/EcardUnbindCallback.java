/*
 * Handles the server reply to a campus card unbind request for EcardUnbindActivity.
 * createResponseData supplies a DefaultResponseData to parse the reply. On success, the card
 * number captured at construction is passed to the activity's startSmsUnbind, so the SMS step
 * follows only a successful reply.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

/**
 * 
 * @desc 校园卡解绑回调
 */
class EcardUnbindCallback extends TextProgressTaskCallback {

	/**
	 * 当前界面
	 */
	final EcardUnbindActivity activity;
	
	/**
	 * 校园卡号
	 */
	final String cardNo;
	
	EcardUnbindCallback(EcardUnbindActivity activity, String cardNo) {
		this.activity = activity;
		this.cardNo = cardNo;
	}
	
	/**
	 * @desc 解绑
	 * @param resultData
	 */
	protected void handleUnbindResult(DefaultResResult resultData) {
		activity.startSmsUnbind(cardNo);
	}
	
	@Override
	protected ResponseData<DefaultResResult> createResponseData(String text) {
		return new DefaultResponseData();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void success(Object newData) {
		handleUnbindResult((DefaultResResult)newData);
	}
	
}
