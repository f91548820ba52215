/*
 * Builds a drop-down menu under an anchor view from the strings given to the constructor. show
 * makes a new vertical list of text entries each time and opens it in a focusable PopupWindow.
 * Choosing an entry first reports its position to the MenuListener and then dismisses the window.
 * Any dismissal, whether by a choice, by dismiss() or by a touch outside, goes through the
 * window's dismiss listener to the DismissCallback.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small menu shown under a long-pressed sub-app: each entry is a line of text; choosing one or
 * tapping outside closes the menu, and the dismiss callback hears of it.
 */
public class SubAppPopupHelper {

    public interface DismissCallback {
        void onDismissed();
    }

    public interface MenuListener {
        void onMenuSelected(int index);
    }

    private final Context context;
    /**
     * Menu texts, in display order; their array positions are the indexes that MenuListener
     * receives, starting at 0.
     */
    private final String[] items;
    private PopupWindow popupWindow;

    public SubAppPopupHelper(Context context, String... items) {
        this.context = context;
        this.items = items;
    }

    public void show(View anchor, final MenuListener menuListener, final DismissCallback dismissCallback) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            // The loop variable is copied into a final local so that each click listener keeps its
            // own position.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setTextColor(Color.BLACK);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuListener != null) {
                        menuListener.onMenuSelected(index);
                    }
                    // Closes after the listener has run, so the dismiss callback always comes
                    // after onMenuSelected.
                    dismiss();
                }
            });
            menu.addView(item);
        }
        // The last argument makes the window focusable, so it takes key input and can be closed
        // with back.
        popupWindow = new PopupWindow(menu, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // On older platform versions a PopupWindow needs a background drawable before an outside
        // touch closes it; a transparent one adds nothing visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Does nothing when show was never called or the menu is already closed.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
