/*
 * Records where each touch on the bound view is pressed and released into the advert's down and up
 * fields. Those fields later fill the click-URL macros.
 */
package com.belvaza.advert.xunfei;

import android.view.MotionEvent;
import android.view.View;

 class XunfeiTouchListener implements View.OnTouchListener {
     final XunfeiAdvert advert;

     XunfeiTouchListener(XunfeiAdvert advert) {
         this.advert = advert;
     }

     @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Move and cancel events are ignored, so a cancelled gesture leaves `upX`/`upY` from the
        // previous release.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The `(int)` cast drops the fraction, for example 120.7 becomes 120.
                advert.downX = (int) event.getX();
                advert.downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                advert.upX = (int) event.getX();
                advert.upY = (int) event.getY();
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
