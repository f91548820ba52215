/*
 * Adds a white-on-dark TextView to the top of the activity's content frame as soon as the bar is
 * built, and posts a delayed removal on that view. The Builder collects the activity, message and
 * duration, and show() creates and displays the bar at once. clear() cancels the pending removal
 * and detaches the view.
 */
package cn.drarara.hce.supwisdom.widget.snackbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A message bar shown at the top of an activity's content for a while, then removed.
 */
public class SnackBar {
    private final TextView view;
    /**
     * Kept as a field so clear() can cancel exactly the Runnable that was posted.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            clear();
        }
    };

    private SnackBar(Activity activity, String message, short duration) {
        view = new TextView(activity);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#E0333333"));
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // android.R.id.content is a FrameLayout, so FrameLayout params with Gravity.TOP pin the
        // bar to its top edge above the page.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(view, lp);
        // The delay is the duration in milliseconds. Because it is a short, the longest possible
        // value is 32767.
        view.postDelayed(hide, duration);
    }

    /** Removes the bar now. */
    public void clear() {
        view.removeCallbacks(hide);
        ViewGroup parent = (ViewGroup) view.getParent();
        // A bar already removed has no parent, so a second clear(), or the timed clear after a
        // manual one, does nothing.
        if (parent != null) {
            parent.removeView(view);
        }
    }


    public static class Builder {
        private final Activity activity;
        private String message;
        /**
         * Default display time of 3500 milliseconds when withDuration is not called.
         */
        private short duration = 3500;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        /** Milliseconds. */
        public Builder withDuration(short duration) {
            this.duration = duration;
            return this;
        }

        public SnackBar show() {
            return new SnackBar(activity, message, duration);
        }
    }
}
