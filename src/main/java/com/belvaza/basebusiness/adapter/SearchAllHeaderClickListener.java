/*
 * Built on each header bind, this forwards the header model's go-index to the adapter's
 * SearchAllIndexListener on click, doing nothing while no listener is set.
 */
package com.belvaza.basebusiness.adapter;

import android.view.View;

import com.belvaza.basebusiness.model.SearchAllHeaderModel;

class SearchAllHeaderClickListener implements View.OnClickListener {
    final SearchAllAdapter adapter;
    final SearchAllHeaderModel model;

    SearchAllHeaderClickListener(SearchAllAdapter adapter, SearchAllHeaderModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onIndexSelected(model.getGoIndex());
        }
    }
}
