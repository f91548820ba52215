/*
 * Posted with a 200 ms delay by KeyboardLayoutListener when the keyboard hides; it sets the
 * panel's visibility to 8.
 */
package com.belvaza.basebusiness.business;

class PanelHideRunnable implements Runnable {
    final KeyboardLayoutListener listener;

    PanelHideRunnable(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.helper.panel.setVisibility(8);
    }
}
