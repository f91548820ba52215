/*
 * Handler for push types "2", "3" and "5", the codes SystemMessage matches. It logs the type and
 * brings the school notice screen to the front, creating it if needed.
 */
package com.belvaza.push.support;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvaza.push.AbstractMsgHandler;
import com.belvaza.push.IMsgBody;
import com.belvaza.push.message.SystemMessage;
import com.belvaza.ui.activity.notice.SchoolNoticeActivity;

/**
 *description:系统消息处理器。
 */

public class SystemMsgHandler extends AbstractMsgHandler{

	/**
	 * 打开学校通知页面
	 */
	@Override
	public void handle(Context context, IMsgBody msgBody) {
		// The cast needs a SystemMessage; any other body throws ClassCastException.
		SystemMessage sysNotice = (SystemMessage)msgBody;
		Log.v("PushTest", this.getClass().getSimpleName() + "_type:" + sysNotice.getType());
		  Intent intent = new Intent(context,SchoolNoticeActivity.class);
	        // NEW_TASK lets a non-Activity context start the screen, and REORDER_TO_FRONT reuses
	        // an existing instance instead of stacking a copy.
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//创建新的task来放置此新的activity
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已存在时移到前台
	        context.startActivity(intent);
	}


	@Override
	public boolean canHandle(String msgType) {

		return "2".equals(msgType) || "3".equals(msgType) || "5".equals(msgType);
	}

}
