/*
 * Shows a text message over the bottom of an activity's content view and removes it after a delay.
 * The builder collects the message and duration. show then adds a white-on-dark TextView to
 * android.R.id.content with bottom gravity and schedules its removal through the bar's own message
 * queue.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.widget.snackbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short message shown at the bottom of the screen for a while, then removed.
 */
public class SnackBar {

    public static class SnackBarBuilder {
        private final Activity activity;
        private String message;
        /**
         * A short holds at most 32767, so the longest delay is about 32 seconds; the default is
         * 3000 ms.
         */
        private short duration = 3000;

        public SnackBarBuilder(Activity activity) {
            this.activity = activity;
        }

        public SnackBarBuilder withMessage(String message) {
            this.message = message;
            return this;
        }

        /** How long the message stays, in ms. */
        public SnackBarBuilder withDuration(short duration) {
            this.duration = duration;
            return this;
        }

        /**
         * This touches the view tree, so it must run on the UI thread.
         */
        public TextView show() {
            final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            final TextView bar = new TextView(activity);
            bar.setText(message);
            bar.setTextColor(Color.WHITE);
            bar.setBackgroundColor(0xE0323232);
            // The padding is 12 dp converted to pixels; for example, a density of 2.0 gives 24 px
            // on every side.
            int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
            bar.setPadding(pad, pad, pad, pad);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            root.addView(bar, lp);
            // The removal is posted on the bar itself and captures root, so it takes the bar off
            // the same parent it was added to.
            bar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    root.removeView(bar);
                }
            }, duration);
            // The bar is returned so a caller can restyle it or remove it before the delay ends.
            return bar;
        }
    }
}
