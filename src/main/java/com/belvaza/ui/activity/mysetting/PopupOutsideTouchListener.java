package com.belvaza.ui.activity.mysetting;

import android.view.MotionEvent;
import android.view.View;

import com.belvaza.zbar.R;

/**
 * Touch listener attached to the root of ProfilePopupMenu's layout; it consumes every touch that
 * reaches that view.
 */
class PopupOutsideTouchListener implements View.OnTouchListener {
    final ProfilePopupMenu owner;
    final View rootView;

    PopupOutsideTouchListener(ProfilePopupMenu profilepopupmenu, View view) {
        owner = profilepopupmenu;
        rootView = view;
    }

    // Dismisses the popup when a touch is released above the menu area.
    public boolean onTouch(View view, MotionEvent motionevent) {
        int i = rootView.findViewById(R.id.tiezipopupmenu).getTop();
        int j = (int) motionevent.getY();
        // 1 is ACTION_UP. For example, a release at y 200 with the menu top at 600 dismisses the
        // popup, while a release at 700 does not.
        if (motionevent.getAction() == 1 && j < i)
            owner.popupWindow.dismiss();
        return true;
    }
}
