/*
 * Callback for the TY_001 request started in doRequstUserIcon: it supplies a TY_001ResponseData to
 * parse the reply and, on success, writes the parsed result into the activity's package-private
 * result field.
 */
package com.belvaza.ui.common;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.comman.TY_001ResData;
import com.belvaza.rest.entities.comman.TY_001ResponseData;

class UserIconCallback extends TextTaskCallback {

	final AppBaseActivity activity;

	UserIconCallback(AppBaseActivity activity) {
		this.activity = activity;
	}

	protected void saveResult(TY_001ResData result) {
		activity.result = result;
	}

	@Override
	protected ResponseData<TY_001ResData> createResponseData(String responseText) {
		return new TY_001ResponseData();
	}

	@Override
	protected void success(Object result) {
		TY_001ResData reqData = (TY_001ResData) result;
		saveResult(reqData);
	}
	
}
