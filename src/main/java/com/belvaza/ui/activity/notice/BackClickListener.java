/*
 * Click handler that closes the NoticeMenuActivity it was built with by calling finish on it.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NoticeMenuActivity activity;

    BackClickListener(NoticeMenuActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
