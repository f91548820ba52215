/*
 * Forwards every click it gets straight to the bind activity's own onClick, so all view dispatch
 * happens there.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class EcardBindClickListener implements View.OnClickListener {

    final EcardBindActivity activity;

    EcardBindClickListener(EcardBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }

}
