/*
 * Passes the text of the clicked key to the keyboard's InputListener through onInput, or does
 * nothing with no listener; the text is read at click time, so it is the digit last set by
 * shuffleNumbers.
 */
package net.drarara.pay.view;

import android.view.View;
import android.widget.TextView;

class InputClickListener implements View.OnClickListener {
    final NumberKeyboardView keyboardView;

    InputClickListener(NumberKeyboardView numberKeyboardView) {
        this.keyboardView = numberKeyboardView;

    }

    @Override
    public void onClick(View view) {
        if (keyboardView.listener != null) {
            keyboardView.listener.onInput(((TextView) view).getText()
                    .toString());
        }
    }
}
