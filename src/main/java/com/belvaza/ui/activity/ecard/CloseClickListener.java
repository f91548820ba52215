/*
 * Closes the screen held in ChooseEcardActivity.currentActivity by finishing it when the attached
 * view is clicked.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ChooseEcardActivity activity;

    CloseClickListener(ChooseEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.currentActivity.finish();
    }
}
