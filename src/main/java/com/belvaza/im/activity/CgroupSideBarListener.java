/*
 * Scrolls the friend list to the first row for the letter touched on the side bar.
 */
package com.belvaza.im.activity;

import com.belvaza.ui.widget.SideBar;

class CgroupSideBarListener implements SideBar.OnLetterChangedListener {
    final CgroupCreateActivity activity;
    CgroupSideBarListener(CgroupCreateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onLetterChanged(String s) {
        // A result of -1 means there is no row for that letter, and the list then stays where it
        // is.
        if (activity.indexOfLetter(s) != -1)
            activity.listView.setSelection(activity.indexOfLetter(s));
    }
}
