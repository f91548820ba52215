/*
 * Receives chat service broadcasts for the open group chat screen and applies them to its message
 * list. The intent action selects one of three cases. A received group message is appended to the
 * adapter, and the list then scrolls to the end. A send failure finds the matching message by id,
 * sets its status to -1, and redraws. A group system update passes the operation details to the
 * activity. Any other action, or an expected extra that is missing, is ignored.
 */
package com.belvaza.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.belvaza.im.transform.ImConstants;

import net.drarara.campus.im.message.impl.GroupChatMessage;

/**
 * 消息广播接收器
 *
 */
class ChatBroadcastReceiver extends BroadcastReceiver {
    final ChatGroupOnlineActivity activity;
    ChatBroadcastReceiver(ChatGroupOnlineActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.drarara.mobile.ncp.service.chat.group_msgrecv")
                && intent.hasExtra(ImConstants.chatMsgKey)) {
            ChatMessageInfo info = (ChatMessageInfo) intent.getSerializableExtra(ImConstants.chatMsgKey);
            activity.adapter.addMessage(info);
            // Posted to the UI handler rather than run directly, so the scroll happens on a later
            // pass of the UI loop after the list has taken the new item.
            activity.uiHandler.post(new ScrollAfterReceiveRunnable(this));
        } else if (intent.getAction().equals("com.drarara.mobile.ncp.service.group.chat.msgsend.fail")
                && intent.hasExtra(ImConstants.chatMsgKey)) {
            GroupChatMessage msg = (GroupChatMessage) intent.getSerializableExtra(ImConstants.chatMsgKey);
            // Linear scan over the adapter. The failed message carries its id as a string, which
            // is parsed to long for each comparison; for example, msgId "42" matches the entry
            // whose getId() is 42. Only the first match is updated.
            for (int i = 0; i < activity.adapter.getCount(); i++) {
                ChatMessageInfo ci = activity.adapter.getMessage(i);
                if (ci.getId() == Long.parseLong(msg.getMsgId())) {
                    ci.setStatusCall(-1);
                    // The activity receives the new status before the list is redrawn, so what is
                    // shown agrees with the recorded status.
                    activity.updateMessageStatus(ci.getId(), ci.getStatusCall());
                    activity.adapter.notifyDataSetChanged();
                    break;
                }

            }

        } else if (intent.getAction().equals("com.drarara.mobile.ncp.chatgroup.updatesystmpmsg")) {
            // With no extras bundle, the event is dropped. An individual missing key comes back as
            // a null string, or as 0 for the int operation type.
            if (null != intent.getExtras()) {

                String gid = intent.getExtras().getString("gid");
                String gmember = intent.getExtras().getString("gmember");
                int stype = intent.getExtras().getInt("chatgroup_opertype");
                String sid = intent.getExtras().getString("chatgroup_msgid");
                String cuser = intent.getExtras().getString("chatgroup_operate");
                activity.addGroupOperationMessage(gid, gmember, sid, stype, cuser);
            }
        }
    }

}
