/*
 * Callback for the share-count report sent by ShareRecorder. It supplies DefaultResponseData to
 * parse the reply, casts a success to DefaultResResult and passes it to onResult, and turns an
 * exception into onFailure with the exception's message.
 */
package com.belvaza.bbs.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class ShareCountCallback implements ResponseCallback {
	final ShareRecorder owner;
	ShareCountCallback(ShareRecorder owner){
		this.owner=owner;
	}

	public void onResult(DefaultResResult result) {
	
	}

	@Override
	public ResponseData<DefaultResResult> createResponseData() {
		return new DefaultResponseData();
	}

	@Override
	public void onError(Exception e) {
		onFailure(e.getMessage());
	}

	@Override
	public void onFailure(String msg) {
		
	}

	@Override
	public void onSuccess(Object obj) {
		onResult((DefaultResResult) obj);
	}

}
