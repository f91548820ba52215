/*
 * Small UI helpers: dp-to-pixel conversion, a button ColorStateList built from four colors, and
 * modal AlertDialogs. showMessage is showDialog with no cancel button and a listener that only
 * dismisses. The message varargs choose the title, text and confirm label.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;

public class DialogUtil {

    // 提供尺寸转换功能（dp 转 px）
    public static int dp2px(Context context,float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which is 5px.
        return (int) (dpValue * scale + 0.5f);
    }
    public static ColorStateList createButtonColors(int colorNormal,int colorPressed,int colorFocused,int colorWindowFocused) {
        int[] pressed = new int[] {android.R.attr.state_pressed,android.R.attr.state_enabled };
        int[] focused = new int[] {android.R.attr.state_enabled,android.R.attr.state_focused };
        int[] enabled = new int[] {android.R.attr.state_enabled };
        int[] focus = new int[] {android.R.attr.state_focused };
        int[] window_focused = new int[] {android.R.attr.state_window_focused };
        int[] empty = new int[] {};
        // ColorStateList uses the first state set that matches, so pressed comes before focused
        // and enabled. The empty set last matches any state and acts as the fallback.
        int[][] states = new int[][] { pressed, focused, enabled, focus,window_focused, empty };
        int[] colors = new int[] {colorPressed,colorFocused,colorNormal,colorFocused,colorWindowFocused, colorNormal };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * With one message it is shown under a default "warm tip" title. With two or more messages,
     * the first is the title and the second the text. A third message replaces the default "OK"
     * label. With no message, neither title nor text is set.
     */
    public static void showDialog(Context context,boolean cancel, DialogInterface.OnClickListener listener, String... message) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context,android.R.style.Theme_Holo_Light_Dialog);
        if (message.length == 1) {
            builder.setTitle("温馨提示");
            builder.setMessage(message[0]);
        } else if (message.length > 1) {
            builder.setTitle(message[0]);
            builder.setMessage(message[1]);
        }
        if (message.length < 3) {
            builder.setPositiveButton("确定", listener);
        } else {
            builder.setPositiveButton(message[2], listener);
        }
        // The dialog cannot be dismissed with the back key, so it closes only through a button.
        builder.setCancelable(false);

        if (cancel) {
            // Both buttons share one listener, which must tell them apart by its which argument.
            builder.setNegativeButton("取消", listener);
        }
        AlertDialog dialog = builder.show();
        // The window exists only after show(), so the transparent background is set afterwards.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
    }
    public static void showMessage(Context context, String... message)  {
        showDialog(context, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, message);
    }
}
