/*
 * Scrolls the school list to the first school whose index equals the letter picked on the side
 * bar.
 */
package com.belvaza.ecard.activity;

import android.util.Log;

import com.belvaza.ecard.model.SchoolInfo;
import com.belvaza.ui.widget.SideBar;

/**
 * 索引栏分类事件。
 */
class SchoolListSideBarListener implements SideBar.OnLetterSelectedListener {

    final SchoolListActivity activity;

    SchoolListSideBarListener(SchoolListActivity schoolListActivity) {
        this.activity = schoolListActivity;
    }

    @Override
    public void onLetterSelected(String s) {
        Log.d("keykey", s);
        // 该字母首次出现的位置
        for (int i = 0; i < activity.schoolList.size(); i++) {
            if (s.equals(activity.schoolList.get(i).getIndex())) {
                activity.listView.setSelection(i);
                break;
            }
        }
    }
}
