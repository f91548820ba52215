/*
 * Long-press handler for the group chat list that records the pressed row and shows the action
 * menu anchored on that row's view.
 */
package com.belvaza.im.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.ui.widget.ActionMenu;

class MessageLongClickListener  implements AdapterView.OnItemLongClickListener {
    final ChatGroupOnlineActivity activity;
    final ActionMenu menu;
    MessageLongClickListener(ChatGroupOnlineActivity activity, ActionMenu menu) {
        this.activity=activity;
        this.menu = menu;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Stored as the position minus one, so position 3 becomes 2; this is the index the menu
        // listener later reads from the adapter.
        activity.selectedPosition = position - 1;

        menu.show(view);
        // Returning false reports the long click as not consumed.
        return false;
    }
}
