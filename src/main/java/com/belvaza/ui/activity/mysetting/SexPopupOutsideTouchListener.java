/*
 * Touch listener that SexPopupWindow installs on its full-screen content view; it applies the same
 * rule as PopupOutsideTouchListener.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.MotionEvent;
import android.view.View;

import com.belvaza.zbar.R;

class SexPopupOutsideTouchListener implements View.OnTouchListener {
    final SexPopupWindow owner;
    final View rootView;

    SexPopupOutsideTouchListener(SexPopupWindow popupwindow, View view) {
        owner = popupwindow;
        rootView = view;
    }

    // Dismisses the popup when a touch is released above the menu area.
    public boolean onTouch(View view, MotionEvent motionevent) {
        int i = rootView.findViewById(R.id.tiezipopupmenu).getTop();
        int j = (int) motionevent.getY();
        // 1 is ACTION_UP. A release at y 150 with the tiezipopupmenu top at 500 closes the popup,
        // and a release at 520 does not.
        if (motionevent.getAction() == 1 && j < i)
            owner.popupWindow.dismiss();
        return true;
    }
}
