/*
 * Runnable that makes the login activity's number keyboard visible; VerificationLoginClickListener
 * posts it with a 300 ms delay.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class DelayedShowRunnable implements Runnable {
    final VerificationLoginClickListener parent;

    DelayedShowRunnable(VerificationLoginClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.numberKeyboard.setVisibility(View.VISIBLE);
    }
}
