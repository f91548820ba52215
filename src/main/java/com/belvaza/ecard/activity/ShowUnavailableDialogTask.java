/*
 * UI-thread task that shows the switch-payment dialog, but only while the activity is not
 * finishing, so no dialog opens on a closing window.
 */
package com.belvaza.ecard.activity;

class ShowUnavailableDialogTask implements Runnable {
    final OneKeyChargeActivity activity;

    ShowUnavailableDialogTask(OneKeyChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showSwitchPaymentDialog();
        }
    }
}
