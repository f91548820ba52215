/*
 * Sends one message from ChatOnlineActivity to its chatUser by broadcast rather than through a
 * chat client. doInBackground records an analytics event, saves a ChatMessageInfo with status 0,
 * Base64-encodes the file for non-face type 101 and updates the recent-contact record.
 * onPostExecute broadcasts the message on the send action, starts a SendTimeoutThread, restores
 * the original text, adds the message to chatAdapter, scrolls and clears the input. A
 * SQLiteException makes doInBackground return null, and onPostExecute then does nothing.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.utils.Base64Util;
import com.belvaza.utils.BehaviorAnalysisUtil;

import java.util.HashMap;
import java.util.Map;

class SendTextTask extends AsyncTask<Object, Void, Map<String, Object>> {
    final ChatOnlineActivity activity;

    SendTextTask(ChatOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        try {
            // The analytics call runs before anything is saved, so it is recorded even when the
            // save later fails.
            BehaviorAnalysisUtil.trackChat(this.activity, false);
            long msgId;
            // Arguments are, in order, the text or file path, whether it is a face (text) message,
            // and the operate type.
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
            chatMessageInfo.setTo(this.activity.chatUser.getID().toString());
            // msgId and D both hold the current time in milliseconds, one as a string and one as a
            // number.
            chatMessageInfo.setMsgId(String.valueOf(System.currentTimeMillis()));
            chatMessageInfo.setD(Long.parseLong(chatMessageInfo.getMsgId()));
            chatMessageInfo.setMessage(msg);
            chatMessageInfo.setOperateType(type);
            chatMessageInfo.setGroup(false);
            chatMessageInfo.setTime(System.currentTimeMillis());
            // Saved before the content is encoded; the returned row id is what later status
            // updates use.
            msgId = this.activity.chatMessageDao.saveIncomingMessage(chatMessageInfo);
            chatMessageInfo.setId(msgId);
            // Only non-face type 101 messages get the Base64 of the file at msg; a failed encoding
            // keeps the path, and other types keep their text.
            if (!isFaceMsg && type == 101) {
                try {
                    chatMessageInfo.setMessage(Base64Util.encodeFile(msg));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            result.put("ChatMessageInfo", chatMessageInfo);
            // Each branch returns the map. An existing contact has its time refreshed and the list
            // update broadcast here; "RecentContacts" is set only when insertContact returns more
            // than 0.
            if (this.activity.chatHistoryDao.existsContact(this.activity.loginUser.getId().longValue(), this.activity.chatUser.getID().toString(), false)) {
                this.activity.chatHistoryDao.updateLastContactTime(this.activity.chatUser.getID().toString(), this.activity.loginUser.getId(), false);
                this.activity.sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
                return result;
            } else if (this.activity.chatHistoryDao.insertContact(this.activity.chatUser.getStuId(), this.activity.chatUser.getID().toString(), this.activity.loginUser.getId(), false) <= 0) {
                return result;
            } else {
                result.put("RecentContacts", Boolean.valueOf(true));
                return result;
            }
        } catch (SQLiteException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        if (result != null) {
            ChatMessageInfo chatMessageInfo = (ChatMessageInfo) result.get("ChatMessageInfo");
            try {
                Intent intent = new Intent("com.drarara.mobile.ncp.service.chat.msgsend");
                intent.putExtra(ImConstants.EXTRA_CHAT_MESSAGE, chatMessageInfo);
                // The broadcast is sent before the text is restored below, so the message it
                // carries still holds the encoded content for type 101.
                this.activity.sendBroadcast(intent);
                // A new SendTimeoutThread is started for each send and stored in the same
                // timeoutThread field.
                this.activity.timeoutThread = this.activity.new SendTimeoutThread();
                this.activity.timeoutThread.start();
                // Restores the entered text or path, so the list row shows that instead of the
                // Base64 content.
                chatMessageInfo.setMessage(result.get("chatMsg").toString());
                chatMessageInfo.setSendTime(System.currentTimeMillis());
                this.activity.chatAdapter.addMessage(chatMessageInfo);
                this.activity.scrollToBottom();
                this.activity.contentEdit.setText("");
                // Set only when doInBackground inserted a new contact; the existing-contact branch
                // broadcast already.
                if (result.containsKey("RecentContacts")) {
                    this.activity.sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }
}
