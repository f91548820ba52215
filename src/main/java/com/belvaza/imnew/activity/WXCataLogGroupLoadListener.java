/*
 * Receives the loaded group list from ConversationManager and shows it in WXCataLogGroupActivity.
 * Each load replaces any earlier adapter with a fresh GroupListAdapter.
 */
package com.belvaza.imnew.activity;

import java.util.List;

import com.belvaza.imnew.adapter.GroupListAdapter;
import com.belvaza.imnew.model.ConversationManager;
import com.belvaza.imnew.model.DefaultGroupItem;
import com.belvaza.utils.Logger2;

class WXCataLogGroupLoadListener implements ConversationManager.ConversationListCallback {
    final WXCataLogGroupActivity activity;

    WXCataLogGroupLoadListener(WXCataLogGroupActivity activity) {
        this.activity = activity;
    }

    @Override // com.belvaza.imnew.model.ConversationManager.ConversationListCallback
    public void onConversationsLoaded(List<DefaultGroupItem> groupList) {
        // A null list throws here, before any adapter is replaced.
        Logger2.writeFileAsync("群组" + groupList.size());
        // The adapter is stored on the activity so item clicks read rows from the same adapter the
        // list shows.
        this.activity.adapter = new GroupListAdapter(this.activity, groupList);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.adapter.notifyDataSetChanged();
    }
}
