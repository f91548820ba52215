/*
 * Empties the SearchView's text field, then calls its clear listener if one is set, so text
 * watchers see the change first.
 */
package com.belvaza.ui.widget;

import android.view.View;

class SearchClearListener implements View.OnClickListener {
    final SearchView searchView;
    SearchClearListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        searchView.editText.setText("");
		if(searchView.clearListener != null){
			searchView.clearListener.onClear();
		}
    }
}
