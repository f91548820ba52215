/*
 * Remote callback for the friend list request. A successful response is sorted, saved through the
 * activity and then reloaded from local storage, so the list is shown from the saved copy. Errors
 * post message code 1 with the error text to the activity's handler, while failures run only the
 * base handling.
 */
package com.belvaza.im.activity;

import android.os.Message;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.rest.entities.my.MyHy001ResponseData;
import com.belvaza.rest.entities.my.MyHy001Result;

import java.util.Collections;
import java.util.List;

/**
 * 获取好友列表
 *
 */
class FriendListLoadTask extends TextTaskCallback {
	final FriendListActivity activity;

	FriendListLoadTask(FriendListActivity activity) {
		this.activity = activity;
	}

	protected void handleResult(MyHy001Result received) {
		if (received != null) {
			List<FriendInfo> friends = received.getFriends();

			// 对获取到的好友进行排序后保存
			Collections.sort(friends);
			// Friends are put in FriendInfo's natural order before saving.
			activity.saveFriends(friends);

			// 重新加载本地好友
			activity.loadLocalFriends();
		}
	}

	@Override
	protected ResponseData<MyHy001Result> createResponseData(String jsonResult) {
		return new MyHy001ResponseData();
	}

	@Override
	public void error(RemoteAccessorException e) {
		super.error(e);
		 Message message=new Message();
		 message.what = 1;
		 message.obj=e.getMessage();
		 activity.handler.sendMessage(message);
	}

	@Override
	public void failed(String content) {
		super.failed(content);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void success(Object data) {
		handleResult((MyHy001Result) data);
	}
}
