/*
 * Implements the push abstraction on JPush's older combined alias-and-tags call. setTags
 * initialises the SDK, sets the status-bar icon, then queues a tags request and an alias request
 * on a Handler bound to the looper of the thread that constructs this object. The handler calls
 * setAliasAndTags with only one of the two values set, so each result goes to its own callback.
 * Result code 6002 re-queues the same request after 60 seconds. The tags callback also reports the
 * outcome ("1" on success, "0" otherwise), with lastTagsSetTime as the start time, whenever the
 * tag set is non-empty. start queues an empty tag set and an empty alias, and stop clears all
 * notifications.
 */
package com.belvaza.push.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.drarara.qhus.R;
import com.beldatix.common.utils.DebugUtil;
import com.belvaza.push.AbstractPush;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.utils.Logger2;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 极光Push实现
 * 
 */
public class JPush extends AbstractPush {

	static final String TAG = JPush.class.getSimpleName();

	/** 极光别名设置 */
	private static final int MSG_SET_ALIAS = 1001;

	/** 极光标签Tags设置 */
	private static final int MSG_SET_TAGS = 1002;

	/**
	 * Both request kinds pass through this handler, so first calls and 60-second retries take the
	 * same path.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(context, (String) msg.obj,
						null, aliasCallback);
				break;
			case MSG_SET_TAGS:
				// Set for each attempt, retries included, so the reported elapsed time starts at
				// the latest attempt.
				lastTagsSetTime = System.currentTimeMillis(); //记录设置标签信息时间
				JPushInterface.setAliasAndTags(context, null,
						(Set<String>) msg.obj, tagsCallback);
				break;

			default:
				String errorMsg = "Unhandled msg - " + msg.what;
				DebugUtil.logDebugWithTag(TAG, errorMsg);
			}
		}

	};

	final TagAliasCallback aliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int responseCode, String alias, Set<String> tags) {
			String logs;
			switch (responseCode) {
			case 0:
				logs = "Set tag and alias success";
				DebugUtil.logDebugWithTag(TAG, logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				DebugUtil.logDebugWithTag(TAG, logs);
				// Retries with the alias echoed back in the result.
				handler.sendMessageDelayed(
						handler.obtainMessage(MSG_SET_ALIAS, alias),
						1000 * 60);
				break;
			default:
				logs = "Failed with errorCode = " + responseCode;
				DebugUtil.logDebugWithTag(TAG, logs);
				break;
			}

		}
	};

	/**
	 * Shared between the handler and tagsCallback; it stays 0 until the first tags request is
	 * handled.
	 */
	long lastTagsSetTime; //记录设置标签信息时间
	
	final TagAliasCallback tagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int responseCode, String alias, Set<String> tags) {
			String logs;
			switch (responseCode) {
			case 0:
				logs = "Set tag and alias success";
				DebugUtil.logDebugWithTag(TAG, logs);
				System.out.println("-----设置标签信息成功----");
				Logger2.writeFileAsync("---设置标签信息成功alias---" + alias);
				Logger2.writeFileAsync("---设置标签信息成功tags---" + tags);
				Logger2.writeFileAsync("---设置标签信息成功RegistrationID---" + JPushInterface.getRegistrationID(getContext()));
				// Skips reporting for an empty tag set, such as the one start sends.
				if(tags.size() > 0){
					new ClickLogReporter().logRegisterCallback(lastTagsSetTime, "1", JPushInterface.getRegistrationID(getContext()) , System.currentTimeMillis());
				}
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				if(tags.size() > 0){
					new ClickLogReporter().logRegisterCallback(lastTagsSetTime, "0", JPushInterface.getRegistrationID(getContext()) , System.currentTimeMillis());
				}
				DebugUtil.logDebugWithTag(TAG, logs);
				// Re-queues the tag set echoed back in the result; the next attempt updates
				// lastTagsSetTime again.
				handler.sendMessageDelayed(
						handler.obtainMessage(MSG_SET_TAGS, tags),
						1000 * 60);
				break;
			default:
				logs = "Failed with errorCode = " + responseCode;
				DebugUtil.logDebugWithTag(TAG, logs);
				if(tags.size() > 0){
					new ClickLogReporter().logRegisterCallback(lastTagsSetTime, "0", JPushInterface.getRegistrationID(getContext()) , System.currentTimeMillis());
				}
				break;
			}

		}
	};

	public JPush(Context context) {
		super(context);
	}

	@Override
	public void setPushStatus(int id) {
		JPushInterface.clearNotificationById(context, id);
	}

	@Override
	public void setTags(String alias, Set<String> tags) {
		// Debug mode is turned on here, unlike in JPushNew.
		JPushInterface.setDebugMode(true);
		
		JPushInterface.init(context);

		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				context);
		builder.statusBarDrawable = R.drawable.icon_notification;
		JPushInterface.setDefaultPushNotificationBuilder(builder);
		// Tags are queued before the alias, and the handler runs them in that order.
		handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS, tags));
		handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	@Override
	public void start() {
		// The tag set is empty, so its result causes no register report.
		handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS, new LinkedHashSet<String>()));
		handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, ""));
	}

	@Override
	public void stop() {
		// 清除当前所有通知栏
		JPushInterface.clearAllNotifications(context);
	}
}
