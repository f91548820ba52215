/*
 * Filters the school list as the search query changes. A non-empty query rebuilds selectedSchools
 * from schoolList and shows it without the side bar. An empty query restores the full list and the
 * side bar. selectedSchools is also what SchoolListItemClickListener checks to decide which list a
 * tapped position belongs to.
 */
package com.belvaza.ecard.activity;

import android.util.Log;
import android.view.View;

import com.belvaza.ecard.model.SchoolInfo;
import com.belvaza.ui.widget.SearchView;

class SchoolListSearchListener implements SearchView.OnQueryChangedListener {

    final SchoolListActivity activity;

    SchoolListSearchListener(SchoolListActivity schoolListActivity) {
        this.activity = schoolListActivity;
    }

    @Override
    public void onQueryChanged(String query) {
        Log.d("keykey", query);
        if (!"".equals(query)) {
            // 清空集合准备填充
            activity.selectedSchools.clear();
            for (int i = 0; i < activity.schoolList.size(); i++) {
                SchoolInfo schoolInfo = activity.schoolList.get(i);
                // A school matches when the query is a substring of its name, getIndex, getJianpin
                // or getPinyin value. Matching is case-sensitive and keeps schoolList order.
                // Example: the query "大" keeps every school whose name contains it.
                if (schoolInfo.getSchoolname().contains(query)
                        || schoolInfo.getIndex().contains(query)
                        || schoolInfo.getJianpin().contains(query)
                        || schoolInfo.getPinyin().contains(query)) {
                    activity.selectedSchools.add(schoolInfo);
                }
            }
            activity.adapter.update(activity.selectedSchools, 0);
            activity.adapter.notifyDataSetChanged();
            // 设置快速索引栏不显示
            activity.sideBar.setVisibility(View.GONE);
            // When nothing matches, the list is left empty and the unsupported-school message is
            // shown in its place.
            if (activity.selectedSchools.size() == 0) {
                activity.emptyText.setVisibility(View.VISIBLE);
                activity.emptyText.setText("暂不支持为你查询的学校充值");
            } else {
                activity.emptyText.setVisibility(View.GONE);
            }
        } else {
            activity.emptyText.setVisibility(View.GONE);
            // editText填充为空了
            if (activity.adapter != null) {
                activity.adapter.update(activity.schoolList, 1);
                activity.adapter.notifyDataSetChanged();
            }
            activity.sideBar.setVisibility(View.VISIBLE);
            activity.selectedSchools.clear();
        }
    }
}
