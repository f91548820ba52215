/*
 * Forwards each search string from the SearchView straight to the activity's filterFriends, with
 * no trimming or empty check here.
 */
package com.belvaza.im.activity;

import com.belvaza.ui.widget.SearchView;

class CgroupSearchListener implements SearchView.OnSearchListener {
    final CgroupCreateActivity activity;
    CgroupSearchListener(CgroupCreateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSearch(String s) {
        activity.filterFriends(s);
    }
}
