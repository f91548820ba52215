/*
 * Handles the reply to the recharge-page tip request sent by RechargeTipDialog. A result carrying
 * data goes to the tip listener. Failures are only logged after the superclass handling, so the
 * listener hears nothing on failure.
 */
package com.belvaza.ecard.charge;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.utils.Logger2;

class RechargeTipCallback extends TextTaskCallback {

	final RechargeTipDialog.RechargeTipListener listener;
	final RechargeTipDialog owner;
	
	RechargeTipCallback(RechargeTipDialog rechargeTipDialog, RechargeTipDialog.RechargeTipListener listener) {
		this.owner = rechargeTipDialog;
		this.listener = listener;
	}

	@Override
	protected void success(Object returnValue) {
		onTipResult((DefaultPayResResult)returnValue);
	}

	protected void onTipResult(DefaultPayResResult result) {
		// All three checks must pass. A null result, null data or missing listener means nothing
		// is delivered.
		if(result!=null && result.getData()!=null && listener!=null)
		{
			listener.onResult(result);
			result.getData();
		}
		
		Logger2.writeFileAsync("获取值页新增提示弹层："+result.getData());
	}

	@Override
	protected ResponseData<DefaultPayResResult> createResponseData(String json) {
		return new DefaultPayResponseData();
	}

	@Override
	protected void failed(String errorCode) {
		super.failed(errorCode);
		Logger2.writeFileAsync("获取值页新增提示弹层失败："+errorCode);
	}

}
