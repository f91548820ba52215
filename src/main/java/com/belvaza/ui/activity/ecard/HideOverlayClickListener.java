/*
 * Hides the add-card tip view in ChooseEcardActivity when tapped, but only while addCardTipShown
 * is true. In that case it also resets addCardTipFlag to 0 and records false in the
 * EcardPreferences show-add-other-card-tip setting.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.ecard.charge.EcardPreferences;

class HideOverlayClickListener implements View.OnClickListener {

    final ChooseEcardActivity activity;

    HideOverlayClickListener(ChooseEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.addCardTipShown) {
            activity.addCardTipView.setVisibility(View.INVISIBLE);
            activity.addCardTipFlag = 0;
            EcardPreferences.getInstance().setShowAddOtherCardTip(false);
        }

    }
}
