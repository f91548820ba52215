/*
 * Runs when the splash countdown expires. If adLoaded is still false, it shows a waiting message
 * on the button. In both cases it counts down imageLatch. The log lines only record which branch
 * ran.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.splashscreen.view.CountdownButton;
import com.belvaza.utils.Logger2;

class SplashCountdownFinishListener implements CountdownButton.OnFinishListener {
    final SplashActivity activity;

    SplashCountdownFinishListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Logger2.debug("讯飞广告显示时间结束");
        if (activity.adLoaded) {
            Logger2.debug("登录已结束");
        } else {
            activity.countdownButton.showMessage("马上");
            Logger2.debug("登录未结束");
        }
        activity.imageLatch.countDown();
    }
}
