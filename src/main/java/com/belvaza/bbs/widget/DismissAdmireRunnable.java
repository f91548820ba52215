/*
 * Runs on the widget's handler after a successful admire: closes the reward dialog, then shows a
 * success dialog with the post and the chosen amount.
 */
package com.belvaza.bbs.widget;

import com.belvaza.bbs.dialog.RewardSuccessDialog;

class DismissAdmireRunnable implements Runnable {
    final AdmireDoneListener doneListener;

    DismissAdmireRunnable(AdmireDoneListener doneListener) {
        this.doneListener = doneListener;
    }

    @Override public void run() {
        doneListener.selectListener.dialog.dismiss();
        new RewardSuccessDialog(doneListener.selectListener.dialogListener.widget.getContext(),doneListener.selectListener.dialogListener.result,doneListener.reward).show();
    }
}
