/*
 * Opens the school detail screen for a tapped school search row, keyed by the row's customer id.
 */
package com.belvaza.basebusiness.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.basebusiness.model.SearchAllResult;
import com.belvaza.bbs.activity.SchoolDetailsActivity;

class SearchSchoolItemClickListener implements AdapterView.OnItemClickListener {

    final SearchSchoolFragment fragment;

    SearchSchoolItemClickListener(SearchSchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions past the adapter's rows are ignored, so getItem stays in range.
        if (pos >= fragment.adapter.getCount()) {
            return;
        }
        SearchAllResult.SearchAllSchoolModel item
                = fragment.adapter.getItem(pos);
        SchoolDetailsActivity.start(fragment.getContext(), item.getCustomerId());
    }
}
