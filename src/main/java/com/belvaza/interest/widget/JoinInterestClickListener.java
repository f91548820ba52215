/*
 * Routes a tap on the join button to InterestHomeInfoWidget.joinInterest, which opens the join
 * dialog.
 */
package com.belvaza.interest.widget;

import android.view.View;

class JoinInterestClickListener implements View.OnClickListener {
    final InterestHomeInfoWidget widget;

    JoinInterestClickListener(InterestHomeInfoWidget widget) {
        this.widget = widget;
    }

    public void onClick(View v) {
        widget.joinInterest();
    }
}
