/*
 * Hides the number keyboard on a click by setting it GONE; setHideButton can swap this listener
 * out for another one.
 */
package net.drarara.pay.view;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final NumberKeyboardView keyboardView;

    HideClickListener(NumberKeyboardView numberKeyboardView) {
        this.keyboardView = numberKeyboardView;
    }

    @Override
    public void onClick(View view) {
        keyboardView.setVisibility(View.GONE);
    }
}
