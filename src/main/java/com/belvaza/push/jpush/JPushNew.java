/*
 * Implements the push abstraction on JPush's newer, sequence-based tag and alias calls. setTags
 * initialises the SDK, stores the tag set, stamps lastSetTime and calls setTags and setAlias
 * directly, tagging each with a fixed sequence number. Results arrive asynchronously through
 * MyJPushMessageReceiver, which builds a fresh instance and calls dispatchResult. That method
 * picks the request kind from the sequence, and handleResult reports timing and re-queues retries
 * on the handler. start zeroes lastSetTime and deletes the stored tags and the alias; stop clears
 * all notifications.
 */
package com.belvaza.push.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.drarara.qhus.R;
import com.belvaza.push.AbstractPush;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.utils.Logger2;

import java.util.Set;

/**
 * 极光Push新Api实现
 * 
 */
public class JPushNew extends AbstractPush {
	
	/** 极光标签Tags设置 */
	public static final int MSG_SET_TAGS = 1;
	
	
	/** 极光别名设置 */
	public static final int MSG_SET_ALIAS = 2;
	
	
	/**
	 * Held per instance, so start deletes only the tags passed to setTags on this same object.
	 */
	private Set<String> tags;
	

	/**
	 * Static because results are handled on a new instance made by the receiver; a value of 0
	 * turns off register reporting.
	 */
	static long lastSetTime;
	
	/**
	 * The sequence numbers are the only way a result is matched to tags or alias in dispatchResult
	 * and handleResult.
	 */
	public static int aliasSequence = 1001;
	public static int tagsSequence = 1002;
	
	private static final String TAG = JPushNew.class.getSimpleName();

	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// A null payload is dropped without a retry.
				if(msg.obj != null){
					JPushInterface.setAlias(context, aliasSequence, (String) msg.obj);
				}
				
				break;
			case MSG_SET_TAGS:
				if(msg.obj != null){
					lastSetTime = System.currentTimeMillis();
					JPushInterface.setTags(context, tagsSequence, (Set<String>) msg.obj);
				}
				break;
				
			default:
				break;
			}
		}

	};


	public JPushNew(Context context) {
		super(context);
	}

	@Override
	public void setPushStatus(int id) {
		JPushInterface.clearNotificationById(context, id);
	}
	
	
	
	/**
	 * Error code 0 counts as success; for 6002 or 6014 the request is re-posted after 60 seconds
	 * with the result's tag set; any other code ends there. For the tags sequence, register timing
	 * is reported in each case, but only while lastSetTime is above 0.
	 */
	private void handleResult(JPushMessage jPushMessage,int msg_what){
		if(jPushMessage.getErrorCode() == 0){
			Logger2.writeFileAsync(TAG + "=====action - modify tag Success,sequence:" + jPushMessage.getSequence());
			if(jPushMessage.getSequence() == tagsSequence){
				//统计，记录调用接口开始到返回成功的时间
				if(lastSetTime > 0){
					new ClickLogReporter().logRegisterCallback(lastSetTime,"1", JPushInterface.getRegistrationID(getContext()), System.currentTimeMillis());
				}
			}
		}else if (jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014) {
			if(jPushMessage.getSequence() == tagsSequence){
				//统计，记录调用接口开始到返回的时间
				if(lastSetTime > 0){
					new ClickLogReporter().logRegisterCallback(lastSetTime,"1", JPushInterface.getRegistrationID(getContext()), System.currentTimeMillis());
				}
			}
			Message msg = new Message();
			msg.what = msg_what;
			msg.obj = jPushMessage.getTags();
			handler.sendMessageDelayed(msg, 1000 * 60);
		} else {
			if(jPushMessage.getSequence() == tagsSequence){
				//统计，记录调用接口开始到返回的时间
				if(lastSetTime > 0){
					new ClickLogReporter().logRegisterCallback(lastSetTime,"1", JPushInterface.getRegistrationID(getContext()), System.currentTimeMillis());
				}
			}
			
			if(jPushMessage.getErrorCode() == 6018){
				Logger2.writeFileAsync(TAG + "=====action_ tags is exceed limit need to clean");
			}
			
		}
	}
	
	/**
	 * A result whose sequence matches neither number is ignored.
	 */
	public void dispatchResult(JPushMessage jPushMessage){
		if(jPushMessage.getSequence() == tagsSequence){
		    handleResult(jPushMessage,MSG_SET_TAGS);
		}else if(jPushMessage.getSequence() == aliasSequence){
			handleResult(jPushMessage,MSG_SET_ALIAS);
			
		}
	}

	@Override
	public void setTags(String alias, Set<String> tags) {
		JPushInterface.setDebugMode(false);
		JPushInterface.init(context);

		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				context);
		builder.statusBarDrawable = R.drawable.icon_notification;
		JPushInterface.setDefaultPushNotificationBuilder(builder);
		this.tags = tags;
		// Stamped before the SDK calls so the reported elapsed time covers the whole round trip.
		lastSetTime = System.currentTimeMillis();
		JPushInterface.setTags(context,tagsSequence,tags);
		JPushInterface.setAlias(context,aliasSequence,alias);
	}

	@Override
	public void start() {
		// Cleared first so the results of the following deletes are not reported as registration.
		lastSetTime = 0;
		JPushInterface.deleteTags(context,tagsSequence,tags);
		JPushInterface.deleteAlias(context,aliasSequence);
	}

	@Override
	public void stop() {
		// 清除当前所有通知栏
		JPushInterface.clearAllNotifications(context);
	}
}
