/*
 * Toggles a friend's selection on WXCgroupCreateyActivity. Kind 0 becomes 1 and the friend joins
 * selectedFriends; kind 1 becomes 0 and the friend leaves it; the list is redrawn after either
 * change.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.imnew.model.Contact2;

class WXCgroupCreateItemClickListener implements AdapterView.OnItemClickListener {
    final WXCgroupCreateyActivity activity;

    WXCgroupCreateItemClickListener(WXCgroupCreateyActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Contact2 friend = (Contact2) parent.getAdapter().getItem(pos);
        // The kind is set before notifyDataSetChanged, so the redrawn row shows its new state.
        if (friend.getKind() == 0) {
            friend.setKind(1);
            this.activity.selectedFriends.add(friend);
            this.activity.adapter.notifyDataSetChanged();
        } else if (friend.getKind() == 1) {
            friend.setKind(0);
            this.activity.selectedFriends.remove(friend);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
