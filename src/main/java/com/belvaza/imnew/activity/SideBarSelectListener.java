/*
 * Scrolls the friend list to the first friend whose sort key matches the side bar letter; when
 * findPosition returns -1, nothing moves.
 */
package com.belvaza.imnew.activity;

import com.belvaza.ui.widget.SideBar;

class SideBarSelectListener implements SideBar.OnLetterChangedListener {
    final WXFriendListActivity activity;

    SideBarSelectListener(WXFriendListActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onLetterChanged(String str) {
        int position=activity.findPosition(str);
        if(position!=-1)
            activity. friendList.setSelection(position);
    }
}
