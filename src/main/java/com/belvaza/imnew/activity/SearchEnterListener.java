/*
 * Filters the share search results when Enter is pressed, using the trimmed box text and ignoring
 * blank input.
 */
package com.belvaza.imnew.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class SearchEnterListener implements View.OnKeyListener{
    final ShareSerchActivity activity;

    SearchEnterListener(ShareSerchActivity activity){
        this.activity=activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so one press filters once rather than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_DOWN == event.getAction()) {
            String text=activity.searchView.getEditText().getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                activity.filterResults(text);
            }
        }
        return false;
    }
}
