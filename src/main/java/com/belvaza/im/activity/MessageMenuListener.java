/*
 * Handles the action picked for a long-pressed group chat message, using the position stored by
 * the long-click handler. Item id 1 copies the message text to the clipboard and shows a toast.
 * Item id 2 deletes the message from the database and, only if that succeeds, from the adapter.
 * Other ids do nothing.
 */
package com.belvaza.im.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.belvaza.ui.widget.ActionMenu;

class MessageMenuListener implements ActionMenu.ActionMenuListener {
    final ChatGroupOnlineActivity activity;
    MessageMenuListener(ChatGroupOnlineActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onMenuItemClick(ActionMenu actionMenu, int index, int id) {
        if (id == 1) {
            ClipboardManager cm = (ClipboardManager)
                    activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Reads the message at selectedPosition, so the long-click handler must have set that
            // index before the menu is used.
            cm.setText(activity.adapter.getMessage(activity.selectedPosition).getMessage());
            activity.showToastMessage("已复制到剪切板！");
        } else {
            try {
                if (id == 2) {
                    // The row is removed from the adapter only when the DAO reports success, so a
                    // failed delete leaves it visible. A database exception is only printed.
                    if (activity.messageDao.deleteMessageById(activity.adapter.getMessage(activity.selectedPosition).getId())) {
                        activity.adapter.removeMessage(activity.selectedPosition);
                    }

                }

            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }



    }
}
