/*
 * Dismisses the reply dialog's popup window when the bound view is clicked.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

/**
 * A popup dismiss listener.
 */
class PopupDismissClickListener implements View.OnClickListener {
    final ReplyPopupDialog holder;

    PopupDismissClickListener(ReplyPopupDialog reference) {
        holder = reference;
    }

    @Override
    public void onClick(View v) {
        holder.popup.dismiss();
    }
}
