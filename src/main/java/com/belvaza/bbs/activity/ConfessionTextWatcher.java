package com.belvaza.bbs.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarara.qhus.R;

/**
 * Colours the "post" button as active while the confession holds more than blanks and stays
 * within the length limit, grey otherwise.
 */
class ConfessionTextWatcher implements TextWatcher {
    final BbsPostConfessionActivity activity;

    ConfessionTextWatcher(BbsPostConfessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        boolean active = text.trim().length() > 0 && text.length() <= BbsPostConfessionActivity.MAX_TEXT_LENGTH;
        activity.titleView.getRightText().setTextColor(activity.getResources().getColor(active ? R.color.main_color : R.color.text_99));
    }
}
