/*
 * Forwards a click on the keyboard's delete key to the view's InputListener by calling onDelete,
 * doing nothing while no listener is set.
 */
package net.drarara.pay.view;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final NumberKeyboardView keyboardView;

    DeleteClickListener(NumberKeyboardView numberKeyboardView) {
        this.keyboardView = numberKeyboardView;
    }

    @Override
    public void onClick(View view) {
        if (keyboardView.listener != null) {
            keyboardView.listener.onDelete();
        }
    }
}
