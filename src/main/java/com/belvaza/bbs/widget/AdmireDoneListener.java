/*
 * Receives the success of the admire request and, one second later, posts a step on the widget's
 * handler that closes the reward dialog and shows a success dialog.
 */
package com.belvaza.bbs.widget;

import com.belvaza.bbs.business.AdmireBusiness;

class AdmireDoneListener implements AdmireBusiness.AdmireCallback {
    final AdmireSelectListener selectListener;

    final long reward;

    AdmireDoneListener(
            AdmireSelectListener selectListener,long reward) {
        this.selectListener = selectListener;
        this.reward = reward;
    }

    @Override public void onAdmired() {

        selectListener.dialogListener.widget.handler.postDelayed(new DismissAdmireRunnable(this), 1000);
    }
}
