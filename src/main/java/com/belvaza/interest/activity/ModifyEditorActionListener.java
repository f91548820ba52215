/*
 * Consumes Enter key events from the modify editor by returning true; editor actions with no key
 * event, or with other keys, return false and pass through.
 */
package com.belvaza.interest.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class ModifyEditorActionListener implements TextView.OnEditorActionListener {
	final InterestCircleModifyActivity activity;
	
	ModifyEditorActionListener(InterestCircleModifyActivity activity) {
		this.activity=activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            return true;
        return false;
	}
	
}
