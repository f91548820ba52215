/*
 * Restores the unfiltered school list and side bar when the search box is closed, the same steps
 * as the empty-query branch of SchoolListSearchListener.
 */
package com.belvaza.ecard.activity;

import android.view.View;

import com.belvaza.ui.widget.SearchView;

class SchoolListSearchCloseListener implements SearchView.OnSearchClosedListener {

    final SchoolListActivity activity;

    SchoolListSearchCloseListener(SchoolListActivity schoolListActivity) {
        this.activity = schoolListActivity;
    }

    @Override
    public void onSearchClosed() {
        activity.emptyText.setVisibility(View.GONE);
        activity.adapter.update(activity.schoolList, 1);
        activity.adapter.notifyDataSetChanged();
        activity.sideBar.setVisibility(View.VISIBLE);
        // Clearing selectedSchools makes SchoolListItemClickListener index the full schoolList
        // again.
        activity.selectedSchools.clear();
    }
}
