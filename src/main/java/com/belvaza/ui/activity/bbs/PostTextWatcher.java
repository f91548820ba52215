/*
 * On every change to the floor reply text, recolours the floor detail activity's send button: the
 * empty colour with no text, the active colour once text is present.
 */
package com.belvaza.ui.activity.bbs;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.drarara.qhus.R;

/** Greys the send button while the floor reply box is empty and colours it once there is text. */
class PostTextWatcher implements TextWatcher {
    final BbsNoteFloorDetailActivity activity;

    PostTextWatcher(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is found anew on each call, and a null result leaves everything unchanged.
        TextView send = (TextView) activity.findViewById(R.id.btnSendContent);
        if (send != null) {
            // TextUtils.isEmpty treats both null and zero length as empty. For example, typing one
            // character switches the colour to send_code.
            send.setTextColor(activity.getResources().getColor(
                    TextUtils.isEmpty(s) ? R.color.text_99 : R.color.send_code));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
