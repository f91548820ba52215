/*
 * Screenshot observer callback that logs each captured image path and asks the shared ImageLoader
 * to load it with a one second timeout. The loaded bitmap goes to a ScreenShotImageCallback, which
 * reaches the same layout through this listener.
 */
package com.belvaza.bbswidget;

import com.belvaza.ui.image.ImageLoader;
import com.belvaza.ui.screenshot.ScreenShotObserver;
import com.belvaza.utils.Logger2;

class ScreenShotShotListener implements ScreenShotObserver.ShotCallback {

        final ScreenShotBbsFrameLayout layout;

        ScreenShotShotListener(ScreenShotBbsFrameLayout layout) {
            this.layout = layout;
        }


        @Override
        public void onShot(String imagePath) {
            final long timeout = 1 * 1000L;
            Logger2.debug("onShotBbs----imagePath="+imagePath);
            ImageLoader.getInstance().loadBitmap(imagePath, timeout, new ScreenShotImageCallback(this));
        }


    }
