/*
 * Long-press handler for the chat list. It records on the activity which message was pressed, then
 * opens the action menu at the pressed row, so ChatMenuListener can later act on that message.
 */
package com.belvaza.im.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.ui.widget.ActionMenu;

class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ActionMenu menu;
    final ChatOnlineActivity activity;

    ChatItemLongClickListener(ChatOnlineActivity activity, ActionMenu actionMenu) {
        this.activity = activity;
        this.menu = actionMenu;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the list's header takes position 0
        this.activity.retryCount = position - 1;
        // Pressing list position 3 stores 2, the adapter index of that message.
        this.menu.show(view);
        // Returning false reports the long press as not consumed.
        return false;
    }
}
