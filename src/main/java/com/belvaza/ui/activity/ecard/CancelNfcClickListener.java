/*
 * Click listener that cancels the nfcDialog held by BaseNFCActivity; it keeps no state of its own.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class CancelNfcClickListener implements View.OnClickListener {

    private final BaseNFCActivity activity;

    CancelNfcClickListener(BaseNFCActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.nfcDialog.cancel();
    }

}
