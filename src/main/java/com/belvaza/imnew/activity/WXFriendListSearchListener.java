/*
 * Forwards every search text change to WXFriendListActivity.filterFriends, where the matching of
 * friends is done.
 */
package com.belvaza.imnew.activity;

import com.belvaza.ui.widget.SearchView;

class WXFriendListSearchListener implements SearchView.OnTextChangedListener {
    final WXFriendListActivity activity;

    WXFriendListSearchListener(WXFriendListActivity activity) {
        this.activity = activity;
    }

    @Override // com.belvaza.ui.widget.SearchView.OnTextChangedListener
    public void onTextChanged(String search) {
        this.activity.filterFriends(search);
    }
}
