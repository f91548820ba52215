/*
 * Decides whether enough of a view is on screen by comparing its globally visible rectangle's area
 * to its measured area.
 */
package com.belvaza.common.lib.statusbar;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

public class ViewUtils {
    public static String TAG = ViewUtils.class.getSimpleName();

    /**
     *  view visible area percentage >= minimum
     */
    public static boolean isViewVisibleEnough(View view, int minimum ) {

        boolean res = false;
        Rect rect = new Rect();

        // return true if we successfully get the rectangle
        boolean visibleRect = view.getGlobalVisibleRect(rect);
        Log.i(TAG, "rect=" + rect.toShortString());

        // Example: a 200×100 view with 200×50 visible gives 50 percent, which passes for minimum
        // 50. A measured area of 0 gives Infinity or NaN from the float division; NaN fails the
        // comparison.
        if (visibleRect) {
            float ViewAre = view.getMeasuredWidth() * view.getMeasuredHeight();

            float showAre = rect.width() * rect.height();

            float precent = showAre * 100 / ViewAre;
            Log.v(TAG, "曝光范围：ViewAre=" + ViewAre + ", showAre=" + showAre + ", precent="+ precent);
            if (precent >= minimum) {
                res = true;
            }

        }

        return res;
    }

}
