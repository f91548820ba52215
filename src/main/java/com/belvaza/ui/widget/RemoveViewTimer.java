/*
 * Countdown that, when it finishes, removes the screenshot preview view from the
 * ScreenShotFrameLayout reached through its ShotImageCallback; its ticks do nothing.
 */
package com.belvaza.ui.widget;

import android.os.CountDownTimer;

class RemoveViewTimer extends CountDownTimer {
    final ShotImageCallback owner;
    RemoveViewTimer(ShotImageCallback o,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = o;
    }

    @Override
    public void onFinish() {
        owner.shotListener.layout.removeView(owner.shotListener.layout.shotView);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
