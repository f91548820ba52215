/*
 * Click handler that finishes the given SecretActivity; the title bar's back button uses it.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SecretActivity activity;

    BackClickListener(SecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
