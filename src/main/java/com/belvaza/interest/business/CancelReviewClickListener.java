/*
 * Closes the owner's join-review dialog without a request; the dialog stays cached for the next
 * joinOrApply.
 */
package com.belvaza.interest.business;

import android.view.View;

class CancelReviewClickListener implements View.OnClickListener {
    final JoinInterestDialog owner;

    CancelReviewClickListener(JoinInterestDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
