/*
 * Turns incoming customer-service chat messages into local records. handleMessage is fed by
 * ChatMessageListener: it builds a ChatMessageInfo, saves it as read or unread, creates or
 * refreshes the recent-contact row, broadcasts updates inside the app, and posts a status-bar
 * notification when the app is not in the foreground. The inner HxChatBroadcastReceiver runs the
 * same steps for a message that it looks up by id. Messages reach this code only after
 * registerMessageListener has been called. The DAO and the logged-in user are held in static
 * fields, and chatMessage holds the latest record.
 */
package com.belvaza.ui.common;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.icbc.paysdk.R;
import com.drarara.mobile.ncp.im.ChatNotifier;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.umeng.socialize.utils.Log;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.RecentContactsDao;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.AppIconResolver;
import com.zz.it.kefu_huanxin.KefuEventListener;

import java.util.List;

public class HxChatMessageHandler {
    private static HxChatMessageHandler instance;
    private static String logTag = "RegisterHxChatBroadcast";
    /**
     * Read once in the constructor. Every record and contact lookup calls its getId, so it must be
     * non-null before any message is handled.
     */
    private static LoginUserResult loginUser;
    private static UserInfo userInfo;
    /**
     * This field is static, so each construction replaces the DAO that every instance uses.
     */
    private static ChatMessageDao messageDao;
    private RecentContactsDao unreadDao;
    private Context context;
    /**
     * Overwritten for every message. It holds the most recently built record and is shared with
     * the inner receiver.
     */
    private ChatMessageInfo chatMessage = null;
    private BroadcastReceiver chatReceiver = new ChatConversationReceiver(this);
    /**
     * Action of the in-app broadcast that carries each saved record.
     */
    public static String hxChatAction = "com.belvaza.hxchatreceiverbroadcast";

    public HxChatMessageHandler(Context context) {
        this.context = context;
        messageDao = new ChatMessageDao();
        unreadDao = new RecentContactsDao();
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
    }

    /**
     * Creates the handler on the first call, using the application object as its context; later
     * calls return that same object.
     */
    public static HxChatMessageHandler getInstance() {
        if (instance == null) {
            instance = new HxChatMessageHandler(SystemApplication.getInstance());
        }
        return instance;
    }

    /**
     * 处理客服消息：保存到本地并发送广播，应用不在前台时显示通知
     */
    final void handleMessage(Message message) {

        String from = message.getFrom();
        String mKeFuId = from;
        // mKeFuId is a copy of from, so this branch runs for every message with a non-null sender;
        // a null sender throws NullPointerException on equals.
        if (from.equals(mKeFuId)) {
			/* 消息来源处理逻辑 */
            chatMessage = new ChatMessageInfo();
            chatMessage.setFlg(1);
            // The stored sender is always the fixed id "66", not the SDK sender. The same id keys
            // the recent-contact row below.
            chatMessage.setFrom(66 + "");
            chatMessage.setTo(loginUser.getId().toString());
            // The local id is the current time in milliseconds as a decimal string, and setD
            // parses that same string back, so both fields hold one number. Two messages handled
            // in the same millisecond get equal ids.
            chatMessage.setMsgId(String.valueOf(System.currentTimeMillis()));
            chatMessage.setD(Long.parseLong(chatMessage.getMsgId()));
            chatMessage.setGroup(false);
            chatMessage.setTime(System.currentTimeMillis());
            String messageInfo = "";
            // messageInfo becomes the notification text: a text body gives its text, a non-image
            // body gives its string form, and an image leaves it empty.
            if (message.getType() == Message.Type.TXT) {
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                messageInfo = txtBody.getMessage();
                chatMessage.setMessage(txtBody.getMessage());
                chatMessage.setOperateType(0);
            } else if (message.getType() == Message.Type.IMAGE) {/*消息类型是图片*/
                EMImageMessageBody
                        imgBody = (EMImageMessageBody) message.getBody();
                chatMessage.setMessage(imgBody.getThumbnailUrl());
                // Operate type 101 is used for image records, whose message field holds the
                // thumbnail URL; text and all other types use 0.
                chatMessage.setOperateType(101);
            } else {
                chatMessage.setMessage(message.getBody() + "");
                messageInfo = message.getBody() + "";
                chatMessage.setOperateType(0);
            }

            long unmsg = 0;
            // When the net-state key equals "66" the record is saved as already read; otherwise it
            // is saved as unread. The returned row id becomes the record's id.
            if (SystemApplication.getNetStateKey().equals(66 + "")) {
                Log.i(logTag, "" + SystemApplication.getNetStateKey());
                unmsg = messageDao.saveReadMessage(chatMessage);
            } else {
                Log.i(logTag, "" + SystemApplication.getNetStateKey());
                unmsg = messageDao.saveUnreadMessage(chatMessage);
            }
            chatMessage.setId(unmsg);
			/*
是否存在此联系人
如果存在，则更新最近联系时间。
如果没有，则插入一条未读消息。
*/
            if (unreadDao.existsContact(loginUser.getId(), 66 + "", false)) {
                unreadDao.updateLastContactTime(66 + "", loginUser.getId(), false);
                context.sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
            } else {
                long id = unreadDao.insertContact(66 + "", 66 + "", loginUser.getId(), false);
                if (id > 0) {
                    context.sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
                }
            }
            // Send a Broadcast
            Intent sendIntent = new Intent();
            // Receivers get both the local record and the raw SDK message, and setPackage keeps
            // delivery inside this app.
            sendIntent.putExtra("", chatMessage);
            sendIntent.putExtra("msg", message);
            sendIntent.setAction(hxChatAction);
            sendIntent.setPackage(context.getPackageName());
            context.sendBroadcast(sendIntent);


            // The foreground check comes after the broadcast, so an open screen receives the
            // message without a status-bar entry.
            if (!isAppInForeground()) {
                //通知状态栏显示消息
                showNotification(66 + "", "", messageInfo);
            }
            Log.i("SystemApplication", "" + unmsg + "," + message.getBody() + ")！发送广播……");

        }
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras on
     * each call. The fixed notify id means each new notification replaces the previous one.
     */
    private void showNotification(String targetUserName, String messageTitle, String messageTicker) {
        Intent intent = WXChatActivity.newIntent(SystemApplication.getAppContext(), targetUserName);
        // NEW_TASK is required to start an activity from the application context; SINGLE_TOP
        // reuses the chat screen if it is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(SystemApplication.getAppContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(SystemApplication.getAppContext())
                .setSmallIcon(AppIconResolver.getNotificationIcon(SystemApplication.getAppContext()))
                .setTicker("接收到好友消息").setContentTitle(messageTitle).setContentText(messageTicker)
                .setContentIntent(pendingIntent);
        Notification notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) SystemApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(R.drawable.ic_launcher, notification);
    }

    private void reset() {

    }

    /**
     * 会话通知处理
     */
    private class HxChatBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            abortBroadcast();

            String ketuId = intent.getStringExtra("msgid");
            String mKeFuId = intent.getStringExtra("from");
            // Loads the full message from the SDK by the "msgid" extra. The getType call below
            // needs this lookup to find it.
            Message message = ChatClient.getInstance().chatManager().getMessage(ketuId);
            String from = mKeFuId;
            // from is a copy of mKeFuId, so the branch runs whenever the "from" extra is present;
            // a missing extra throws on equals.
            if (from.equals(mKeFuId)) {
			/* 消息来源处理逻辑 */
                chatMessage = new ChatMessageInfo();
                chatMessage.setFlg(1);
                chatMessage.setFrom(mKeFuId);
                // The sender ends up as the fixed "kefu_01", replacing the value set on the line
                // above.
                chatMessage.setFrom("kefu_01");
                chatMessage.setTo(loginUser.getId().toString());
                chatMessage.setMsgId(String.valueOf(System.currentTimeMillis()));
                chatMessage.setD(Long.parseLong(chatMessage.getMsgId()));
                chatMessage.setGroup(false);
                chatMessage.setTime(System.currentTimeMillis());
                String messageInfo = "";
                if (message.getType() == Message.Type.TXT) {
                    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                    messageInfo = txtBody.getMessage();
                    chatMessage.setMessage(txtBody.getMessage());
                    chatMessage.setOperateType(0);
                } else if (message.getType() == Message.Type.IMAGE) {/*消息类型是图片*/
                    EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
                    // Unlike handleMessage, the image record here stores the body's string form
                    // instead of the thumbnail URL.
                    chatMessage.setMessage(imgBody.toString());
                    chatMessage.setOperateType(101);
                } else {
                    chatMessage.setMessage(message.getBody() + "");
                    messageInfo = message.getBody() + "";
                    chatMessage.setOperateType(0);
                }

                long unmsg = 0;
                if (SystemApplication.getNetStateKey().equals(66 + "")) {
                    Log.i(logTag, "" + SystemApplication.getNetStateKey());
                    unmsg = messageDao.saveReadMessage(chatMessage);
                } else {
                    Log.i(logTag, "" + SystemApplication.getNetStateKey());
                    unmsg = messageDao.saveUnreadMessage(chatMessage);
                }
                chatMessage.setId(unmsg);
			/*
是否存在此联系人
如果存在，则更新最近联系时间。
如果没有，则插入一条未读消息。
*/
                if (unreadDao.existsContact(loginUser.getId(), 66 + "", false)) {
                    unreadDao.updateLastContactTime(66 + "", loginUser.getId(), false);
                    context.sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
                } else {
                    long id = unreadDao.insertContact(66 + "", 66 + "", loginUser.getId(), false);
                    if (id > 0) {
                        context.sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
                    }
                }
                // Send a Broadcast
                Intent sendIntent = new Intent();
                sendIntent.putExtra("", chatMessage);
                // This broadcast carries the original message id under "msgId" instead of the raw
                // SDK message.
                sendIntent.putExtra("msgId", ketuId);
                sendIntent.setAction(hxChatAction);
                sendIntent.setPackage(context.getPackageName());
                context.sendBroadcast(sendIntent);


                // In the background, the notification goes through ChatNotifier with the fixed id
                // "66" instead of showNotification.
                if (!isAppInForeground()) {
                    //通知状态栏显示消息
                    ChatNotifier.showGroupChatNotification(SystemApplication.getAppContext(), "", messageInfo, 66 + "", false, false);
                }
                Log.i("SystemApplication", "" + unmsg + "," + message.getBody() + ")！发送广播……");

            }
        }
    }

    /**
     * Scans the running processes and returns true if any process of foreground importance lists
     * this app's package. The loops keep running after the first match.
     */
    private boolean isAppInForeground() {
        boolean isForeground = false;
        ActivityManager activityManager = (ActivityManager) SystemApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String pkg : appProcess.pkgList) {
                    if (pkg.equals(SystemApplication.getAppContext().getPackageName())) {
                        isForeground = true;
                    }
                }
            }
        }
        return isForeground;
    }

    public void forwardToKefu(String orgkey, String key, KefuEventListener.KefuCallback callback) {
        KefuEventListener.dispatch(orgkey, key, callback);
    }

    /**
     * Each call adds a new ChatMessageListener bound to this handler to the SDK's chat manager.
     */
    public void registerMessageListener() {
        ChatClient.getInstance().chatManager().addMessageListener(new ChatMessageListener(HxChatMessageHandler.this));
    }
}
