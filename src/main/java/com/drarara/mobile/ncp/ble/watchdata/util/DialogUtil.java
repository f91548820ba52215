/*
 * Shared UI helpers: dp-to-pixel conversion, a color-state list builder, and non-cancelable
 * dialogs in a Holo light dialog theme with a transparent window background. It also provides a
 * toast helper that keeps only the latest toast from this class on screen.
 */
package com.drarara.mobile.ncp.ble.watchdata.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.widget.Toast;

public class DialogUtil {
    private static Toast lastToast = null;

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
     * + 0.5 = 5.
     */
    public static int dpToPx (Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * ColorStateList uses the first state set that matches, so order matters and colors[i] pairs
     * with states[i]. Pressed and enabled gives pressed, enabled and focused gives focused, plain
     * enabled gives normal, and disabled but focused gives focused. Window-focused gives unable,
     * and the empty last set catches everything else as normal.
     */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[] {pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
        states[1] = new int[] { android.R.attr.state_enabled, android.R.attr.state_focused };
        states[2] = new int[] { android.R.attr.state_enabled };
        states[3] = new int[] { android.R.attr.state_focused };
        states[4] = new int[] { android.R.attr.state_window_focused };
        states[5] = new int[] {};
        return new ColorStateList(states, colors);
    }

    /**
     * The strings are read by count. None leaves the title and message empty, one becomes the
     * message under a default title, two are the title and message, and a third labels the
     * positive button. listener2 handles only the cancel button.
     */
    public static void showConfirmDialog (Context ctx, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2, String ... s) {
        AlertDialog.Builder b = new AlertDialog.Builder(ctx , android.R.style.Theme_Holo_Light_Dialog);
        if (s.length == 1) {
            b.setTitle("温馨提示");
            b.setMessage(s[0]);
        } else if (s.length > 1) {
            b.setTitle(s[0]);
            b.setMessage(s[1]);
        }
        if (s.length < 3) b.setPositiveButton("确定", listener);
        else b.setPositiveButton(s[2], listener);
        b.setCancelable(false);
        b.setNegativeButton("取消", listener2);
        AlertDialog d = b.show();
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.setCanceledOnTouchOutside(false);
    }

    public static void showToast (Context ctx, String s) {
        // The previous toast is cancelled first, so rapid calls replace the message instead of
        // queueing behind it.
        if (null != lastToast) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(ctx, s, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    /**
     * Uses the same string rules as showConfirmDialog. When showCancel is true, both buttons share
     * listener, which can tell them apart through its which argument.
     */
    public static void showOptionalDialog (Context ctx, boolean showCancel, DialogInterface.OnClickListener listener, String ... s) {
        AlertDialog.Builder b = new AlertDialog.Builder(ctx , android.R.style.Theme_Holo_Light_Dialog);
        if (s.length == 1) {
            b.setTitle("温馨提示");
            b.setMessage(s[0]);
        } else if (s.length > 1) {
            b.setTitle(s[0]);
            b.setMessage(s[1]);
        }
        if (s.length < 3) b.setPositiveButton("确定", listener);
        else b.setPositiveButton(s[2], listener);
        b.setCancelable(false);
        if (showCancel) {
            b.setNegativeButton("取消", listener);
        }
        AlertDialog d = b.show();
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.setCanceledOnTouchOutside(false);
    }

    /**
     * A one-button dialog whose button only dismisses it.
     */
    public static void showAlert (Context ctx, String ... s) {
        DialogUtil.showOptionalDialog(ctx, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, s);
    }
}
