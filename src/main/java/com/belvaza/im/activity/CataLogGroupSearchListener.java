/*
 * Forwards each search query from the search view to the group activity's filterGroups.
 */
package com.belvaza.im.activity;

import com.belvaza.ui.widget.SearchView;

class CataLogGroupSearchListener implements SearchView.OnSearchListener {
	final CataLogGroupActivity activity;

	CataLogGroupSearchListener(CataLogGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(String query) {
		activity.filterGroups(query);
	}
}
