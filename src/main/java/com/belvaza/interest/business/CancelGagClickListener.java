/*
 * Closes the owner's gag dialog without sending anything; the dialog object stays for reuse by
 * later showGagDialog calls.
 */
package com.belvaza.interest.business;

import android.view.View;

class CancelGagClickListener implements View.OnClickListener {
    final GagUserDialog owner;

    CancelGagClickListener(GagUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.gagDialog.dismiss();
    }
}
