package com.belvaza.basebusiness.widget;

import android.text.TextUtils;
import android.view.View;

/**
 * The phone field's underline is black while it has focus or holds a number; the listener hears
 * when the field gains focus and when editing ends.
 */
class EditPhoneFocusListener implements View.OnFocusChangeListener {
    final EditPhoneWidget widget;

    EditPhoneFocusListener(EditPhoneWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            widget.setLineHighlight(true);
            if (widget.listener != null) {
                widget.listener.onFocusGained();
            }
        } else {
            widget.setLineHighlight(!TextUtils.isEmpty(widget.getPhone()));
            if (widget.listener != null) {
                widget.listener.onEditFinished();
            }
        }
    }
}
