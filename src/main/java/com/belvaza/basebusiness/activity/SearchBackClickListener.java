/*
 * Click handler for the search screen's back control; it simply finishes the search activity.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
