/*
 * Runnable that wraps a ready bitmap in a BitmapDrawable and sets it as the home layout
 * background. The host activity's resources give the drawable the screen density. Because it
 * touches views, it must run on the UI thread.
 */
package com.belvaza.basebusiness.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class HomeBackgroundRunnable implements Runnable {
    final Bitmap bitmap;
    final HomeShowAndEcardChargeShowActivity activity;

    HomeBackgroundRunnable(HomeShowAndEcardChargeShowActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Drawable drawable = new BitmapDrawable(activity.hostActivity.getResources(), bitmap);
        activity.homeShowLayout.setBackgroundDrawable(drawable);
    }
}
