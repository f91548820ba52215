/*
 * Click listener that only finishes the unbind screen; it sets no result and sends no broadcast.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
    final EcardUnbindActivity activity;

    CloseActivityListener(EcardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
