/*
 * Routes presses on the custom number keyboard into the login screen's inputs. pendingState picks
 * the target: 0 sends digits and deletes to the phone field. 1 sends them to the verification-code
 * widget, but only once sendCodeCount is nonzero. Any other state ignores the keyboard.
 */
package com.belvaza.basebusiness.activity;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;

import com.belvaza.basebusiness.widget.NumberKeyBoardWidget;

import java.util.List;

class NumberKeyBoardListener implements NumberKeyBoardWidget.KeyBoardListener {
    final LoginAndRegistActivity activity;

    NumberKeyBoardListener(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        // Delete is sent as a full down/up key pair, so the EditText's own key handling removes
        // the character, as a hardware Delete key would.
        KeyEvent keyCodeDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent keyCodeUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        if (activity.pendingState == 0) {
            activity.phoneWidget.getEditText().onKeyDown(KeyEvent.KEYCODE_DEL, keyCodeDown);
            activity.phoneWidget.getEditText().onKeyUp(KeyEvent.KEYCODE_DEL, keyCodeUp);
        } else if (activity.pendingState == 1 && activity.sendCodeCount != 0) {
            activity.verificationCodeWidget.deleteCode(activity.loginMode);
        }
    }

    @Override
    public void onNumber(int i) {
        if (activity.pendingState == 0) {
            // A digit is inserted at the cursor when the cursor lies inside the text. With the
            // cursor at the end (index == length) or no selection (-1), the digit is appended
            // instead, which also lands it at the end.
            int index = activity.phoneWidget.getEditText().getSelectionStart();
            Editable editable = activity.phoneWidget.getEditText().getEditableText();
            if (index >= 0 && index < editable.length()) {
                editable.insert(index, String.valueOf(i));
            } else {
                editable.append(String.valueOf(i));
            }
        } else if (activity.pendingState == 1 && activity.sendCodeCount != 0) {
            List<EditText> codeList = activity.verificationCodeWidget.getCodeInputs();
            // loginMode is treated as 1-based here, e.g. loginMode 2 appends the digit to the
            // second code input.
            codeList.get(activity.loginMode - 1).getEditableText().append(String.valueOf(i));
        }
    }
}
