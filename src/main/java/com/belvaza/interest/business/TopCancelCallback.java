/*
 * Response handler for unpinning a post. Errors become toasts. On success it toasts, broadcasts
 * the post id, and then calls the optional callback.
 */
package com.belvaza.interest.business;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;

/**
 * 兴趣圈取消顶帖回调
 * 
 * <br />
 */
class TopCancelCallback implements ResponseCallback {

TopBbsManager manager;

/**
 * The shareId passed to TopBbsManager.cancelTop.
 */
long bbsId;

TopBbsManager.CancelTopCallback callback;

TopCancelCallback(TopBbsManager manager, long bbsId, TopBbsManager.CancelTopCallback callback) {
	super();
	this.manager = manager;
	this.bbsId = bbsId;
	this.callback = callback;

}

/**
 * The broadcast is sent even when callback is null; the callback runs after it.
 */
public void onCancelSuccess(DefaultResResult result) {
	ToastUtils.showToast(manager.context, "取消置顶帖子成功");

	Intent intent = new Intent("action_interest_bbs_top_cancel");
	intent.putExtra("arg_interest_bbs_id", bbsId);

	manager.context.sendBroadcast(intent);

	if (callback != null) {
		callback.onSuccess();
	}
}

@Override
public ResponseData<DefaultResResult> createResponseData() {
	return new DefaultResponseData();
}

@Override
public void onError(Exception e) {
	this.onFailure(e.getMessage());
}

@Override
public void onFailure(String message) {
	ToastUtils.showToastText(manager.context, message);
}

@Override
public void onSuccess(Object data) {
	// The cast matches the type chosen in createResponseData.
	DefaultResResult result = (DefaultResResult) data;
	onCancelSuccess(result);
}

}
