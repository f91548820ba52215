/*
 * Static helpers the chat service uses to show chat notifications, broadcast send failures and
 * check connection state. The two notification methods look the sender up in the local database: a
 * group by ID, or a student record that falls back to the friend record. They then point an Intent
 * at the matching chat screen, wrap it in a PendingIntent and post it under the single
 * NOTIFICATION_ID. Both ask ThreadWaitRegistry about the three-second "ChatTip" wait before adding
 * sound. Each call replaces the three static DAO fields with new instances.
 */
package com.drarara.mobile.ncp.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.db.ChatGroupDao;
import com.belvaza.db.FriendDao;
import com.belvaza.db.StudentDao;
import com.belvaza.im.activity.ChatGroupOnlineActivity;
import com.belvaza.im.activity.ChatOnlineActivity;
import com.belvaza.im.activity.ChatOnlineNewActivity;
import com.belvaza.im.transform.FriendUserConverter;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.im.transform.LoginUserConverter;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import net.drarara.campus.im.message.Message;

public class ChatNotifier {
	/**
	 * Fixed ID from a string hash; since every chat notification uses it, posting a new one
	 * replaces the one shown.
	 */
	public static final int NOTIFICATION_ID = "ncp.live.notification".hashCode();
	
	public static StudentDao userDao = null;
	
	public static FriendDao friendDao = null;
	
	public static ChatGroupDao groupDao = null;
	
	private static ThreadWaitRegistry threadRegistry = ThreadWaitRegistry.getInstance();

	/**
	 * Returns null rather than a key when either ID is 0, logging which one was missing; for
	 * example (5, 0) gives null and (5, 7) gives a ChatKey.
	 */
	public static final ChatKey createChatKey(long userId, long customId) {
		ChatKey key = null;
		if (userId == 0l) {
			LogUtils.debug("未接收到userID");
		} else if (customId == 0l) {
			LogUtils.debug("未接收到customID");
		} else {
			key = new ChatKey(userId, customId);
		}
		return key;
	}

	/**
	 * For a one-to-one chat userID must parse as a long, or Long.parseLong throws
	 * NumberFormatException. Nothing is posted when no user can be resolved, or when the logged-in
	 * user's LoginUserResult has chat notices turned off.
	 */
	public static final void showChatNotification(Context activity, String  contentTitle, String contentText, String userID , boolean sound, boolean isGroup) {
		NotificationManager noti = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		groupDao = new ChatGroupDao();
		userDao = new StudentDao();
		friendDao = new FriendDao();

		Intent it  = new Intent();
		Bundle bd = new Bundle();
		bd.putString("userId", userID);
		it.putExtras(bd);
		it.addCategory(Intent.CATEGORY_LAUNCHER);
		
		if(isGroup){
			if(groupDao.findById(userID) != null){
				it.setClass(activity, ChatGroupOnlineActivity.class);
				it.putExtra(ImConstants.cGroupInfoKey, groupDao.findById(userID));
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}else{
				// With no stored group no target class is set, so the intent carries only these
				// flags and the userId extra.
				it.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			}
			
		}else{
			LoginUserConverter loginConverter = new LoginUserConverter();
			UserInfo userInfo = userDao.getUserInfoById(Long.parseLong(userID),loginConverter.loadCurrentUser().getId());
			// Falls back to the friend record when no student is found or the student has no name;
			// the converted result can still be null, which ends the method without a
			// notification.
			if(userInfo == null || TextUtils.isEmpty(userInfo.getName())){
				FriendInfo friendInfo = friendDao.findFriend(Long.parseLong(userID),loginConverter.loadCurrentUser().getId());
				FriendUserConverter converter = new FriendUserConverter();
				userInfo = converter.convert(friendInfo);
			}
			
			if(userInfo == null){
				return;
			}
			
			// user 66 is opened in the newer chat screen
			if(userInfo.getID().toString().equals("66")){
				it.setClass(activity, ChatOnlineNewActivity.class);
			}else{
				it.setClass(activity, ChatOnlineActivity.class);
			}
			it.putExtra(ImConstants.userInfoKey, (Parcelable) userInfo);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
			
		// Request code 0 with FLAG_UPDATE_CURRENT makes each new notification overwrite the extras
		// of the pending intent created before.
		PendingIntent pit = PendingIntent.getActivity(activity, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification nc = new Notification.Builder(activity).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(pit).build();

		nc.flags |= Notification.FLAG_AUTO_CANCEL;
		nc.number = 1;

		// play the sound at most once per waiting period
		if(sound && !threadRegistry.isWaiting("ChatTip", 3)){
			nc.defaults = Notification.DEFAULT_SOUND;
		}

		boolean isNotice = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class).isChatNotice();
		if(isNotice){
			noti.notify(NOTIFICATION_ID, nc);
		}
	}


	public static final void closeConnector(ChatConnector connector) {
		if (connector != null) {
			try {
				connector.close();
			} catch (Exception e) {
				LogUtils.debug("重新连接时，关闭连接出现异常: " + e.getMessage());
			}
		}
	}

	/**
	 * Reports the mobile flag of the shared ConnectStatus bean, not the state of any chat channel.
	 */
	public static final boolean isConnected() {
		ConnectStatus status = BeanFactoryHelper.getInstance().getBean(ConnectStatus.class);
		return status.isMobile();
	}

	/**
	 * False for a null connector, otherwise whatever the connector's own isConnected reports.
	 */
	public static final boolean isConnectorAlive(ChatConnector connector, AtomicBoolean isConnect) {
		return connector == null ? false : connector.isConnected()? true : false ;
	}
	
	public static final String SEND_FAIL_ACTION="com.drarara.mobile.ncp.service.chat.msgsend.fail";
	
	/**
	 * Receivers registered for SEND_FAIL_ACTION get the failed message under the chatMsgKey extra.
	 */
	public static final void sendChatFailBroadcast(Context context,Message message){
		Intent intent=new Intent(SEND_FAIL_ACTION);
		intent.putExtra(ImConstants.chatMsgKey, message);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Builds the intent the same way as showChatNotification, with groupName as the title, but
	 * posts without checking the chat-notice setting.
	 */
	public static final void showGroupChatNotification(Context activity, String  groupName, String contentText, String userID , boolean sound, boolean isGroup) {
		NotificationManager noti = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		groupDao = new ChatGroupDao();
		userDao = new StudentDao();
		friendDao = new FriendDao();

		Intent it  = new Intent();
		Bundle bd = new Bundle();
		bd.putString("userId", userID);
		it.putExtras(bd);
		it.addCategory(Intent.CATEGORY_LAUNCHER);
		
		if(isGroup){
			if(groupDao.findById(userID) != null){
				it.setClass(activity, ChatGroupOnlineActivity.class);
				it.putExtra(ImConstants.cGroupInfoKey, groupDao.findById(userID));
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}else{
				it.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			}
			
		}else{
			LoginUserConverter loginConverter = new LoginUserConverter();
			UserInfo userInfo = userDao.getUserInfoById(Long.parseLong(userID),loginConverter.loadCurrentUser().getId());
			if(userInfo == null || TextUtils.isEmpty(userInfo.getName())){
				FriendInfo friendInfo = friendDao.findFriend(Long.parseLong(userID),loginConverter.loadCurrentUser().getId());
				FriendUserConverter converter = new FriendUserConverter();
				userInfo = converter.convert(friendInfo);
			}
			
			if(userInfo == null){
				return;
			}
			
			if(userInfo.getID().toString().equals("66")){
				it.setClass(activity, ChatOnlineNewActivity.class);
			}else{
				it.setClass(activity, ChatOnlineActivity.class);
			}
			it.putExtra(ImConstants.userInfoKey, (Parcelable) userInfo);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
			
		PendingIntent pit = PendingIntent.getActivity(activity, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification nc = new Notification.Builder(activity).setContentTitle(groupName).setContentText(contentText).setContentIntent(pit).build();

		nc.flags |= Notification.FLAG_AUTO_CANCEL;
		nc.number = 1;

		if(sound && !threadRegistry.isWaiting("ChatTip", 3)){
			nc.defaults = Notification.DEFAULT_SOUND;
		}

		noti.notify(NOTIFICATION_ID, nc);
	}
	
	public static final String GROUP_CHAT_SEND_FAIL_ACTION="com.drarara.mobile.ncp.service.group.chat.msgsend.fail";
	
	/**
	 * Group counterpart of sendChatFailBroadcast, with the same extra key under
	 * GROUP_CHAT_SEND_FAIL_ACTION.
	 */
	public static final void sendGroupChatFailBroadcast(Context context,Message message){
		Intent intent=new Intent(GROUP_CHAT_SEND_FAIL_ACTION);
		intent.putExtra(ImConstants.chatMsgKey, message);
		context.sendBroadcast(intent);
	}
}
