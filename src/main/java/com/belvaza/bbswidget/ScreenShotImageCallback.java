/*
 * Image load callback for a screenshot: when the bitmap loads, it compresses it through the frame
 * layout and starts the screenshot post screen with the bytes in the shotImg extra.
 */
package com.belvaza.bbswidget;

import android.content.Intent;
import android.graphics.Bitmap;

import com.belvaza.bbs.activity.ScreenShotBbsActivity;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.image.ImageLoader;

class ScreenShotImageCallback implements ImageLoader.ImageLoadCallback {

        final ScreenShotShotListener shotListener;

        ScreenShotImageCallback(ScreenShotShotListener shotListener) {
            this.shotListener = shotListener;
        }



        @Override
        public void onBitmapLoaded(Bitmap imgBitmap, String filepath) {
            // A null bitmap starts nothing.
            if (imgBitmap != null) {
                // The screen is started only while BbsNoteDetailActivity's static paused field is
                // 0; any other value skips it.
                if (BbsNoteDetailActivity.paused == 0) {
                    Intent shotIntent = new Intent(shotListener.layout.getContext(), ScreenShotBbsActivity.class);
                    shotIntent.putExtra("shotImg", shotListener.layout.compressBitmap(imgBitmap));
                    shotListener.layout.getContext().startActivity(shotIntent);
                }
            }
        }
    }
