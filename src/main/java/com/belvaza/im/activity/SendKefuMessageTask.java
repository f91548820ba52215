/*
 * Sends one message from ChatOnlineNewActivity to the customer-service chat. doInBackground builds
 * a ChatMessageInfo with status 0, saves it in messageDb and records the contact in sessionDb. It
 * then hands a text or image message to the ChatClient conversation "kefu_01" with a
 * SendMessageCallback that later sets status 1 or -1. onPostExecute, on the UI thread, starts a
 * TimeoutThread, restores the original text, adds the message to the list, scrolls down and clears
 * the input. The two steps share data only through the returned map.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.umeng.socialize.utils.Log;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.Base64Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class SendKefuMessageTask extends AsyncTask<Object, Void, Map<String, Object>> {
    final ChatOnlineNewActivity activity;

    SendKefuMessageTask(ChatOnlineNewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        // An account is requested on every send while the customer-service chat is not logged in.
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            this.activity.requestHuanXinAccount();
        }
        // Arguments are, in order, the text or file path, whether it is a face (text) message, and
        // the operate type; wrong types or fewer arguments throw here.
        String msg = (String) params[0];
        boolean isFaceMsg = ((Boolean) params[1]).booleanValue();
        int type = ((Integer) params[2]).intValue();
        Map<String, Object> result = new HashMap<>();
        result.put("chatMsg", msg);
        ChatMessageInfo chatMessageInfo = new ChatMessageInfo();
        chatMessageInfo.setFlg(0);
        chatMessageInfo.setRead(true);
        chatMessageInfo.setStatusCall(0);
        chatMessageInfo.setFrom(this.activity.loginUser.getId().toString());
        chatMessageInfo.setTo("66");
        // msgId is the current time in milliseconds as a string, and D is that number parsed back,
        // so both hold the same value.
        chatMessageInfo.setMsgId(String.valueOf(System.currentTimeMillis()));
        chatMessageInfo.setD(Long.parseLong(chatMessageInfo.getMsgId()));
        chatMessageInfo.setMessage(msg);
        chatMessageInfo.setOperateType(type);
        chatMessageInfo.setGroup(false);
        chatMessageInfo.setTime(System.currentTimeMillis());
        // The row is saved before the content is replaced below; the id it returns is the key
        // later used by saveMessageStatus.
        chatMessageInfo.setId(this.activity.messageDb.saveIncomingMessage(chatMessageInfo));
        // For a non-face message of type 101 the content becomes the Base64 of the file at msg,
        // and stays the path if encoding fails. A non-face type 102 gets a fixed placeholder text
        // instead.
        if (!isFaceMsg && type == 101) {
            try {
                chatMessageInfo.setMessage(Base64Util.encodeFile(msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!isFaceMsg && type == 102) {
            chatMessageInfo.setMessage("[暂不支持声音文件]");
        }
        result.put("ChatMessageInfo", chatMessageInfo);
        // An existing contact has its last-contact time refreshed and the list broadcast sent at
        // once. A new contact's broadcast waits for onPostExecute, and only when insertContact
        // returns more than 0.
        if (this.activity.sessionDb.existsContact(this.activity.loginUser.getId().longValue(), this.activity.userInfo.getID().toString(), false)) {
            this.activity.sessionDb.updateLastContactTime(this.activity.userInfo.getID().toString(), this.activity.loginUser.getId(), false);
            this.activity.sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
        } else if (this.activity.sessionDb.insertContact(this.activity.userInfo.getStuId(), this.activity.userInfo.getID().toString(), this.activity.loginUser.getId(), false) > 0) {
            result.put("RecentContacts", Boolean.valueOf(true));
        }
        Conversation conversation = ChatClient.getInstance().chatManager().getConversation("kefu_01");
        Message message = null;
        // The body depends only on isFaceMsg, whatever the type: true sends msg as text, false
        // sends the file at path msg as an image.
        if (isFaceMsg) {
            Log.i(this.activity.TAG, "msg send……TXT:消息内容：" + msg);
            message = Message.createSendMessage(Message.Type.TXT);
            message.addBody(new EMTextMessageBody(msg));
        } else {
            Log.i(this.activity.TAG, "msg send……IMG:文件路径：" + msg);
            message = Message.createSendMessage(Message.Type.IMAGE);
            message.addBody(new EMImageMessageBody(new File(msg)));
        }
        // The message is added to the local conversation before it is sent.
        conversation.addMessage(message);
        // The callback holds this task and chatMessageInfo so it can update that message's status
        // when the send finishes.
        ChatClient.getInstance().chatManager().sendMessage(message, new SendMessageCallback(this, chatMessageInfo));
        // Always returns the map, never null, so onPostExecute goes on to show the message.
        return result;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        if (result != null) {
            ChatMessageInfo chatMessageInfo = (ChatMessageInfo) result.get("ChatMessageInfo");
            try {
                // A new TimeoutThread is started for every send and replaces the reference held in
                // timeoutThread.
                this.activity.timeoutThread = this.activity.new TimeoutThread();
                this.activity.timeoutThread.start();
                // Puts back the entered text or path from "chatMsg", so the list shows that rather
                // than the Base64 or placeholder content.
                chatMessageInfo.setMessage(result.get("chatMsg").toString());
                chatMessageInfo.setSendTime(System.currentTimeMillis());
                this.activity.messageAdapter.addMessage(chatMessageInfo);
                this.activity.scrollToBottom();
                this.activity.inputEdit.setText("");
                // Set only when doInBackground inserted a new contact row; an existing contact was
                // already broadcast there.
                if (result.containsKey("RecentContacts")) {
                    this.activity.sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }
}
