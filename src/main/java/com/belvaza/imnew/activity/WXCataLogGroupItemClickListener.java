/*
 * Opens a group chat when a row of WXCataLogGroupActivity's list is tapped, using the identify of
 * the ContactItem at that position.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.imnew.conversation.ContactItem;

class WXCataLogGroupItemClickListener implements AdapterView.OnItemClickListener {
    final WXCataLogGroupActivity activity;

    WXCataLogGroupItemClickListener(WXCataLogGroupActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactItem item = (ContactItem) this.activity.adapter.getItem(position);
        // In share mode a tap does nothing here, so no chat is started.
        if (!this.activity.isShare) {
            WXChatActivity.startGroupChat(this.activity, item.getIdentify());
        }
    }
}
