/*
 * Watches the reply popup input, starting the dialog's 400 ms input block and recoloring the send
 * button on every change.
 */
package com.belvaza.ui.activity.bbs;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.drarara.qhus.R;

class PopupTextWatcher
        implements TextWatcher {

    final ReplyPopupDialog dialog;

    PopupTextWatcher(ReplyPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke calls this again and posts another delayed reset.
        this.dialog.blockInputBriefly();
        // Empty text gives the send button the text_99 color, and any text gives it send_code, so
        // the color tracks whether there is something to send.
        if (TextUtils.isEmpty(s)) {
            this.dialog.faceLayout.getSendButton()
                    .setTextColor(this.dialog.activity.getResources().getColor(R.color.text_99));
        } else {
            this.dialog.faceLayout.getSendButton().setTextColor(
                    this.dialog.activity.getResources().getColor(R.color.send_code));
        }
    }
}
