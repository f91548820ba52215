/*
 * Scrolls the friend list of WXCgroupCreateyActivity to the position findPositionByLetter returns
 * for a letter picked on the SideBar.
 */
package com.belvaza.imnew.activity;

import com.beldatix.common.view.XListView;
import com.belvaza.ui.widget.SideBar;

class WXCgroupCreateSideBarListener implements SideBar.OnLetterSelectedListener {
    final WXCgroupCreateyActivity activity;

    WXCgroupCreateSideBarListener(WXCgroupCreateyActivity activity) {
        this.activity = activity;
    }

    @Override // com.belvaza.ui.widget.SideBar.OnLetterSelectedListener
    public void onLetterSelected(String letter) {
        int position = this.activity.findPositionByLetter(letter);
        // -1 means no match and leaves the list where it is. Otherwise the selection is shifted by
        // one: a match at 3 selects row 4 of the XListView.
        if (position != -1) {
            XListView listView = this.activity.listView;
            listView.setSelection(position + 1);
        }
    }
}
