/*
 * Resends a chat message when its resend button is clicked. The row position is read from the
 * view's tag and the message is taken from the chat adapter. For operate type 101, its text is
 * Base64-decoded first. The message is then broadcast to the chat service, and a fresh send
 * timeout thread is started on the activity.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.view.View;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.utils.Base64Util;

class ChatOnlineResendClickListener implements View.OnClickListener {
    final ChatOnlineActivity activity;

    ChatOnlineResendClickListener(ChatOnlineActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String holding a decimal index, such as "3". Any other tag type fails
        // the cast, and non-numeric text fails the parse.
        int position = Integer.parseInt((String) v.getTag());
        ChatMessageInfo info = activity.chatAdapter.getMessage(position);

        if (info.getOperateType() == 101) {
            try {
                // The decoded text replaces the stored text on the same object the adapter holds.
                // A decode failure is only printed, so the message goes out with its text
                // unchanged.
                info.setMessage(Base64Util.decode(info.getMessage()));
            } catch (Exception e1) {
                e1.printStackTrace();

            }
        } else if (info.getOperateType() == 102) {
        }

        // 进行重发
        Intent sendMsgIntent = new Intent(
                "com.drarara.mobile.ncp.service.chat.msgsend");
        sendMsgIntent.putExtra(ImConstants.chatMsgKey, info);

        activity.sendBroadcast(sendMsgIntent);
        // Replaces the activity's timeout thread reference with a new inner-class instance for
        // this send; any earlier thread is not stopped here.
        activity.timeoutThread = activity.new SendTimeoutThread();
        activity.timeoutThread.start();
    }

}
