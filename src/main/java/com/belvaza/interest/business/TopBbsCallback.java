/*
 * Response handler for pinning a post. Errors are shown as toasts. On success it shows a
 * confirmation toast and broadcasts the BbsInfoResult given to the constructor.
 */
package com.belvaza.interest.business;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.widget.ToastUtils;

/**
 * 兴趣圈顶帖回调
 * <p/>
 * <br />
 */
class TopBbsCallback implements ResponseCallback {

	/**
	 * Post passed to setTop; the success broadcast carries it instead of the server result.
	 */
	final BbsInfoResult bbsInfo;

	final TopBbsManager manager;

	TopBbsCallback(TopBbsManager manager, BbsInfoResult bbsInfo) {
		super();
		this.manager = manager;
		this.bbsInfo = bbsInfo;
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

	/**
	 * Toasts, then broadcasts the pinned post so open screens can update.
	 */
	public void onTopSuccess(DefaultResResult result) {
		ToastUtils.showToast(manager.context, "置顶帖子成功");

		Intent intent = new Intent("action_interest_bbs_top");
		intent.putExtra("arg_interest_bbs_info", bbsInfo);

		manager.context.sendBroadcast(intent);

	}

	@Override
	public void onSuccess(Object data) {
		DefaultResResult result = (DefaultResResult) data;
		onTopSuccess(result);
	}

}
