/*
 * Resends a group chat message from its row's resend button. The adapter position is read from the
 * view's tag. Messages with operate type 101 get their text Base64-decoded before the message is
 * broadcast to the chat service. A fresh send wait thread is then started on the activity.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.view.View;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.utils.Base64Util;

class ResendMessageClickListener implements View.OnClickListener {
    final ChatGroupOnlineActivity activity;

    ResendMessageClickListener(ChatGroupOnlineActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String with a decimal index, such as "3"; any other type fails the
        // cast, and non-numeric text fails the parse.
        int position = Integer.parseInt((String) v.getTag());
        ChatMessageInfo info = activity.adapter.getMessage(position);
        if (info.getOperateType() == 101) {
            try {
                // The decoded text overwrites the text on the same object the adapter holds. If
                // decoding throws, the error is printed and the stored text is sent unchanged.
                info.setMessage(Base64Util.decode(info.getMessage()));
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (info.getOperateType() == 102) {
        }

        Intent sendMsgIntent = new Intent("com.drarara.mobile.ncp.service.chat.msgsend");
        sendMsgIntent.putExtra(ImConstants.chatMsgKey, info);
        activity.sendBroadcast(sendMsgIntent);
        // Each click creates and starts a new inner-class thread and overwrites the field; a
        // previous thread is not stopped here.
        activity.sendWaitThread = activity.new SendWaitThread();
        activity.sendWaitThread.start();
    }

}
