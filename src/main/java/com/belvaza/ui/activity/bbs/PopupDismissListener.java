/*
 * Clears the reply dialog's inputReady flag whenever its popup window is dismissed, by any means.
 */
package com.belvaza.ui.activity.bbs;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ReplyPopupDialog holder;

    PopupDismissListener(ReplyPopupDialog reference) {
        holder = reference;
    }

    @Override
    public void onDismiss() {
        holder.inputReady = false;
    }

}
