/*
 * Takes the amount picked in the reward dialog and sends an admire request for the post, passing
 * the dialog and the amount on so the done step can close it.
 */
package com.belvaza.bbs.widget;

import com.belvaza.bbs.business.AdmireBusiness;
import com.belvaza.bbs.dialog.RewardDialog;

class AdmireSelectListener implements RewardDialog.RewardListener {

    final AdmireDialogClickListener dialogListener;

    final RewardDialog dialog;

    AdmireSelectListener(AdmireDialogClickListener dialogListener,
            RewardDialog dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    @Override public void onReward(long reward) {
        AdmireBusiness admireService = new AdmireBusiness(dialogListener.widget.getContext());
        // The amount is cast to int for the request, while AdmireDoneListener keeps the original
        // long for the success dialog.
        admireService.admire(dialogListener.result,(int)reward, new AdmireDoneListener(this, reward));
    }
}
