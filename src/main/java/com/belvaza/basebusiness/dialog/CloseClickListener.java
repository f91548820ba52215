/*
 * Dismisses the SignSuccessDialog when its close icon is tapped, which in turn runs its dismiss
 * listener.
 */
package com.belvaza.basebusiness.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SignSuccessDialog dialog;

    CloseClickListener(SignSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
