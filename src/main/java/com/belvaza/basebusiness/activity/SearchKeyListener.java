/*
 * Key listener on the search field that runs a search with the field's trimmed text when Enter
 * goes down.
 */
package com.belvaza.basebusiness.activity;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            String key = activity.searchView.getEditText().getText().toString().trim();
            activity.search(key);
            // Both branches return false, so no key event is consumed and the field's default
            // handling still runs, Enter included.
            return false;
        } else {
            return false;
        }
    }
}
