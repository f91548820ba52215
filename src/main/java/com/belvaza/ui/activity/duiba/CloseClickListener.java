/*
 * Click handler that closes the credit page by calling the activity's closePage on every tap.
 */
package com.belvaza.ui.activity.duiba;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final CreditActivity activity;

    CloseClickListener(CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
