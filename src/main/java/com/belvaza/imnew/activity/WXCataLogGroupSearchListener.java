/*
 * Passes every search text change straight to WXCataLogGroupActivity.filterResults, so filtering
 * runs on each change the SearchView reports.
 */
package com.belvaza.imnew.activity;

import com.belvaza.ui.widget.SearchView;

class WXCataLogGroupSearchListener implements SearchView.OnTextChangedListener {
    final WXCataLogGroupActivity activity;

    WXCataLogGroupSearchListener(WXCataLogGroupActivity activity) {
        this.activity = activity;
    }

    @Override // com.belvaza.ui.widget.SearchView.OnTextChangedListener
    public void onTextChanged(String search) {
        this.activity.filterResults(search);
    }
}
