/*
 * Runnable for the charge success screen that records a show for the current pay way. When a
 * cached picture exists, it also raises a per-day counter in EcardPreferences and then shows the
 * pay dialog.
 */
package com.belvaza.ui.activity.ecard;

import java.util.Calendar;

import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.utils.Logger2;

class RechargeDialogCountTask implements Runnable {
    final EcardChargeSuccessActivity activity;

    RechargeDialogCountTask(EcardChargeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The manager is kept on the activity as paydialogView and replaced each time this runs.
        activity.paydialogView = new ChargeSuccessDialogManager();
        // getStringExtra returns null when the intent has no paywayId extra.
        String paywayId = activity.getIntent().getStringExtra("paywayId");
        activity.paydialogView.recordShowCount(paywayId);
        if (activity.paydialogView.hasCachedPicture()) {
            EcardPreferences preferences = EcardPreferences.getInstance();
            String savedDate = preferences.getChargeSuccessDialogDate();
            // Both dates are strings built with activity.dateFormat, so the reset depends on
            // comparing them in that format.
            String today = activity.dateFormat.format(Calendar.getInstance().getTime());
            // the show counter restarts on each new day
            if ((savedDate == null) || (!savedDate.equals(today))) {
                preferences.setChargeSuccessDialogDate(today);
                preferences.setChargeSuccessDialogCount(1);
                Logger2.debug("充值弹窗次数=1");
            } else {
                int i = preferences.getChargeSuccessDialogCount();
                // On the same day, a stored count of 2 saves 3; a new or missing date saves 1.
                preferences.setChargeSuccessDialogCount(i + 1);
                Logger2.debug("充值弹窗次数=" + (i + 1));
            }
            activity.paydialogView.showPayDialog(activity);
        }
    }
}
