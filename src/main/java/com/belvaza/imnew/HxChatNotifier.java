/*
 * Reacts to incoming chat messages from the customer-service SDK. Each message is rebroadcast
 * inside the app under a fixed action. When the app is not in the foreground, a system
 * notification is also shown that opens the chat screen when tapped. A lazily created singleton
 * holds the application context. registerReceiver installs a KefuMessageListener, which forwards
 * messages to onMessageReceived. sendKefuMessage passes straight through to
 * KefuEventListener.sendMessage.
 */
package com.belvaza.imnew;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.icbc.paysdk.R;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.umeng.socialize.utils.Log;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.AppIconResolver;
import com.zz.it.kefu_huanxin.KefuEventListener;

import java.util.List;

public class HxChatNotifier {
    /**
     * Action of the broadcast sent for each received message; an in-app receiver must filter on
     * exactly this value to get it.
     */
    public static String receiverAction = "com.belvaza.hxchatreceiverbroadcast";
    private BroadcastReceiver receiver = new HxChatReceiver(this);
    private Context context;
    private ChatMessageInfo lastMessage = null;

    private static HxChatNotifier instance;
    private static String registerTag ="RegisterHxChatBroadcast";

    public HxChatNotifier(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the instance bound to the application object; every later call
     * returns that same instance.
     */
    public static HxChatNotifier getInstance() {
        if (instance == null) {
            Context context = SystemApplication.getInstance();
            instance = new HxChatNotifier(context);
        }
        return instance;
    }

    final void onMessageReceived(Message emMessage) {
        String username = emMessage.getFrom();
        String name = "66";
        if (username.equals(username)) {
            String notiSummary = "";

            // Only text and image messages get a summary; any other message type leaves the
            // summary empty.
            if (emMessage.getType() == Message.Type.TXT) {
                EMTextMessageBody messageBody = (EMTextMessageBody) emMessage.getBody();
                notiSummary = messageBody.getMessage();
            } else if (emMessage.getType() == Message.Type.IMAGE) {
                notiSummary = "收到图片";
            }
            Intent intent = new Intent();
            // The message object itself travels as the msg extra of the broadcast.
            intent.putExtra("msg", emMessage);
            intent.setAction(receiverAction);
            context.sendBroadcast(intent);

            // The broadcast is sent in every case; the notification is added only when
            // isAppInForeground finds no foreground process for this package.
            if (!isAppInForeground()) {
                showNotification(name, "小丸子", notiSummary);
            }
            Log.i("SystemApplication", "接收到环信消息(id:" + emMessage.messageId() + "," + emMessage.getBody() + ")！发送广播……");
        }
    }

    private void showNotification(String username, String nickname, String notiSummary) {
        Intent intent = WXChatActivity.newIntent(SystemApplication.getInstance(), username);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are replaced by the newest ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(SystemApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(SystemApplication.getInstance()).setSmallIcon(AppIconResolver.getNotificationIcon(SystemApplication.getInstance())).setTicker("接收到好友消息").setContentTitle(nickname).setContentText(notiSummary).setContentIntent(pendingIntent);
        Notification notification = builder.getNotification();
        // AUTO_CANCEL is set on the built notification so that tapping it also dismisses it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) SystemApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is one fixed resource value, so each new notification replaces the
        // previous one instead of stacking.
        notificationManager.notify(R.drawable.ic_launcher, notification);

    }

    /**
     * Walks the running processes and returns true as soon as one at foreground importance lists
     * this app's package name; returns false if none matches.
     */
    private boolean isAppInForeground() {
        ActivityManager manager = (ActivityManager) SystemApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfo = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo app : processInfo) {
            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                String[] pkgs = app.pkgList;
                for (String pkg : pkgs) {
                    if (pkg.equals(SystemApplication.getInstance().getPackageName()))
                        return true;
                }
            }
        }
        return false;
    }

    public void sendKefuMessage(String usernickname, String msgstring, KefuEventListener.KefuCallback callback) {
        KefuEventListener.sendMessage(usernickname, msgstring, callback);
    }

    /**
     * Installs a KefuMessageListener as the SDK message listener; until this is called, SDK
     * messages are not routed to onMessageReceived.
     */
    public void registerReceiver() {
        KefuEventListener.setMessageListener(new KefuMessageListener(this));
    }


}
