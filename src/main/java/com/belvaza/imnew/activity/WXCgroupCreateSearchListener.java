/*
 * Forwards each search text change to WXCgroupCreateyActivity.filterFriends, leaving the matching
 * rules to the activity.
 */
package com.belvaza.imnew.activity;

import com.belvaza.ui.widget.SearchView;

class WXCgroupCreateSearchListener implements SearchView.OnTextChangedListener {
    final WXCgroupCreateyActivity activity;

    WXCgroupCreateSearchListener(WXCgroupCreateyActivity activity) {
        this.activity = activity;
    }

    @Override // com.belvaza.ui.widget.SearchView.OnTextChangedListener
    public void onTextChanged(String search) {
        this.activity.filterFriends(search);
    }
}
