/*
 * Handler for push types "0" and "1", the same codes AddFriendMessage matches. It logs the type
 * and brings the new-friend notice screen up, reusing that screen if it already exists.
 */
package com.belvaza.push.support;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvaza.push.AbstractMsgHandler;
import com.belvaza.push.IMsgBody;
import com.belvaza.push.message.AddFriendMessage;
import com.belvaza.ui.activity.notice.NewFriendNoticeActivity;

/**
 *description:添加好友消息处理器 <br>
 */

public class AddFriendMsgHandler extends AbstractMsgHandler{

	@Override
	public void handle(Context context, IMsgBody msgBody) {
		// The cast needs the caller to pair this handler with an AddFriendMessage; any other body
		// throws ClassCastException.
		AddFriendMessage addFriendMsg = (AddFriendMessage)msgBody;
		Log.v("PushTest", this.getClass().getSimpleName() + "_type:" + addFriendMsg.getType());
		startFriendNoticeActivity(context);
	}

	@Override
	public boolean canHandle(String msgType) {
		return "0".equals(msgType) || "1".equals(msgType);
	}
	
	
	/**
	 * 开启好友消息页面
	 */
	private void startFriendNoticeActivity(Context context) {
		Intent intent = new Intent(context, NewFriendNoticeActivity.class);
		// Android requires NEW_TASK when a context that is not an Activity starts an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//创建新的task来放置此新的activity
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已存在时移到前台
		context.startActivity(intent);
	}
}
