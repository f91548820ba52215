package com.belvaza.bbs.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarara.qhus.R;

/**
 * Turns the send button on (send_code colour) while the reply holds more than blanks, and off
 * (grey) otherwise; the click handler reads that colour.
 */
class ReplayBottomTextWatcher implements TextWatcher {
	final BbsReplayBottomActivity activity;

	ReplayBottomTextWatcher(BbsReplayBottomActivity activity) {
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
		boolean hasText = s.toString().trim().length() > 0;
		activity.sendText.setTextColor(activity.getResources().getColor(hasText ? R.color.send_code : R.color.text_99));
	}
}
