/*
 * Returns the tapped school to the page that opened the school list, as schoolname and schoolid
 * extras with result code 10002.
 */
package com.belvaza.ecard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvaza.ecard.model.SchoolInfo;

/**
 * 列表点击事件监听。
 */
class SchoolListItemClickListener implements AdapterView.OnItemClickListener {

    final SchoolListActivity activity;

    SchoolListItemClickListener(SchoolListActivity schoolListActivity) {
        this.activity = schoolListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // While a search is active the adapter shows selectedSchools, so position i indexes that
        // list. When it is empty the full schoolList is shown and indexed instead. Example: a
        // search with three matches makes i=1 the second match, not the second school overall.
        if (activity.selectedSchools != null && activity.selectedSchools.size() > 0) {
            bundle.putString("schoolname", activity.selectedSchools.get(i).getSchoolname());
            bundle.putLong("schoolid", activity.selectedSchools.get(i).getId());
        } else {
            bundle.putString("schoolname", activity.schoolList.get(i).getSchoolname());
            bundle.putLong("schoolid", activity.schoolList.get(i).getId());
        }
        intent.putExtras(bundle);
        activity.setResult(10002, intent);
        activity.self.finish();
    }
}
