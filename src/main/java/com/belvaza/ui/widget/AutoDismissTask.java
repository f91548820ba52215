/*
 * Runnable whose run dismisses the popup held by the given PopupHolder; it keeps no other state.
 */
package com.belvaza.ui.widget;

class AutoDismissTask implements Runnable {
    final PopupHolder popupHolder;
    AutoDismissTask(PopupHolder popupHolder) {
        this.popupHolder = popupHolder;
    }

    @Override
    public void run() {
        popupHolder.popup.dismiss();
    }
}
