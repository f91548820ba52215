/*
 * Handles the choice made in the chat message action menu, acting on the message whose adapter
 * index ChatItemLongClickListener stored in retryCount. Type 1 copies its text to the clipboard
 * and shows a toast; type 2 deletes it from the database and, only when that delete reports
 * success, from the list.
 */
package com.belvaza.im.activity;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.database.sqlite.SQLiteException;

import com.belvaza.ui.widget.ActionMenu;

class ChatMenuListener implements ActionMenu.ActionMenuListener {
    final ChatOnlineActivity activity;

    ChatMenuListener(ChatOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(11)
    public void onMenuItemClick(ActionMenu actionMenu, int which, int type) {
        // Any type other than 1 or 2 falls through and does nothing.
        if (type == 1) {
            ((ClipboardManager) this.activity.getSystemService("clipboard")).setText(this.activity.chatAdapter.getMessage(this.activity.retryCount).getMessage());
            this.activity.showToastMessage("已复制到剪贴板");
            return;
        }
        try {
            if (type == 2) {
                if (this.activity.chatMessageDao.deleteMessageById(Long.valueOf(this.activity.chatAdapter.getMessage(this.activity.retryCount).getId()))) {
                    // The row is removed only after the database delete succeeds, so the list and
                    // the database stay in step.
                    this.activity.chatAdapter.removeMessage(this.activity.retryCount);
                }
            }
        } catch (SQLiteException e) {
            // On a database error the message stays in both the database and the list.
            e.printStackTrace();
        } catch(Throwable e){
        	throw e;
        }
    }
}
