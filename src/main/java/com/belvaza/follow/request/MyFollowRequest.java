/*
 * Builds a paged follow-list request from lastId, pageSize, connUserId and action, logs it
 * asynchronously and sends it through SchoolCircleRequest. A MyFollowResponseHandler then reports
 * the outcome to the given callback.
 */
package com.belvaza.follow.request;

import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.follow.model.MyFlollowReqData;
import com.belvaza.follow.model.MyFlollowResult;
import com.belvaza.utils.Logger2;

/**
 * 我的关注接口处理
 */
public class MyFollowRequest {

	public MyFollowRequest() {
		super();
	}

	/**
	 * 发送数据请求
	 */
	public void request(long lastId, int pageSize, long connUserId,
			String action, final MyFollowListCallback callback) {

		MyFlollowReqData data = new MyFlollowReqData();
		data.setAction(action);
		data.setConnUserId(connUserId);
		data.setLastId(lastId);
		data.setPageSize(pageSize);

		// The logged line contains the action string and the full JSON body; the body is
		// serialized again for sending.
		Logger2.writeFileAsync("---获取我的" + action + "接口请求：" + data.toJsonString());

		SchoolCircleRequest request = new SchoolCircleRequest();

		request.requestAsync(data.getRequestMethod(), data.toJsonString(),
				new MyFollowResponseHandler(this, callback));

	}
	
	/* ---------------------回调接口--------------------- */
	public interface MyFollowListCallback {
		void onSuccess(MyFlollowResult myFlollowResult);

		void onFailure(String errorMsg);
	}

}
