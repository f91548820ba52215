/*
 * Click handler whose onClick does nothing. Attaching it makes a view take taps without any
 * effect.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final ChooseEcardActivity activity;

    NoopClickListener(ChooseEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
