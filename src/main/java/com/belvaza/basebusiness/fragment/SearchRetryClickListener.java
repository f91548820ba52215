/*
 * Retries a search on click by calling reload, which shows the progress bar and loads page one.
 */
package com.belvaza.basebusiness.fragment;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {

    final SearchBaseFragment fragment;

    SearchRetryClickListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
