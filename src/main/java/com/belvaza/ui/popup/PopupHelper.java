package com.belvaza.ui.popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows one popup at a time next to an anchor view and closes the previous one first.
 */
public class PopupHelper {

    private PopupWindow current;

    public void show(PopupWindow popup, View anchor) {
        dismiss();
        current = popup;
        popup.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }
}
