/*
 * Forwards a click on an indicator tab to ButtomIndicator.performItemClick with that tab's index.
 */
package com.belvaza.ui.widget;

import android.view.View;

class ButtomTabClickListener implements android.view.View.OnClickListener {
    final ButtomIndicator indicator;
    ButtomTabClickListener(ButtomIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be an IndicatorItem, or this cast throws.
        ButtomIndicator.IndicatorItem tabView = (ButtomIndicator.IndicatorItem) v;
        int position = tabView.getIndex();
        this.indicator.performItemClick(position);
    }
}
