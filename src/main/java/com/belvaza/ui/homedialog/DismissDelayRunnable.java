/*
 * Dismisses the dialog held by the given JumpClickListener, which posts this runnable with a delay
 * after opening the jump page.
 */
package com.belvaza.ui.homedialog;

class DismissDelayRunnable implements Runnable {
    final JumpClickListener clickListener;

    DismissDelayRunnable(JumpClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.dialog.dismiss();
    }
}
