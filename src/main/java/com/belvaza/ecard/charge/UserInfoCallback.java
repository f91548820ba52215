/*
 * Serves the activity-routed refresh: parses the user JSON in a My001 reply with fastjson and
 * saves it to the owner's preference. A missing result or user string leaves the stored data
 * unchanged. Failures are only logged after the superclass handling.
 */
package com.belvaza.ecard.charge;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.My001ResponseData;
import com.belvaza.rest.entities.my.My001Result;
import com.belvaza.utils.Logger2;

class UserInfoCallback extends TextTaskCallback {

	final MyCardInfoLoader owner;

	UserInfoCallback(MyCardInfoLoader owner) {
		this.owner = owner;
	}

	@Override
	protected void success(Object returnValue) {
		onCardInfoResult((My001Result) returnValue);
	}

	protected void onCardInfoResult(My001Result result) {
		if (result != null && result.getUser() != null) {
			// The user field is a JSON string, so it is parsed into LoginUserResult before saving.
			// The log line reads its eCardVersion.
			LoginUserResult userInfo = JSONObject.parseObject(result.getUser(), LoginUserResult.class);
			Logger2.writeFileAsync("更新最新虚拟校园卡信息" + userInfo.geteCardVersion());
			owner.preference.setUserInfo(userInfo);
		}
	}

	@Override
	protected ResponseData<My001Result> createResponseData(String json) {
		return new My001ResponseData();
	}

	@Override
	protected void failed(String errorCode) {
		super.failed(errorCode);
		Logger2.writeFileAsync("更新最新虚拟校园卡信息失败" + errorCode);
	}

}
