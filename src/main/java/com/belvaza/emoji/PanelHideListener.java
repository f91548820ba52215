/*
 * Handles a click on the EditText. Only while the panel is shown does it call onTriggerClick with
 * the EditText, which hides the panel without toggling the keyboard.
 */
package com.belvaza.emoji;

import android.view.View;

class PanelHideListener implements View.OnClickListener {
	final EmojiSoftKeyboardHelper helper;
	PanelHideListener(EmojiSoftKeyboardHelper helper){
		this.helper = helper;
	}
	@Override
	public void onClick(View v) {
		if (helper.panel.isShown()) {			
			helper.onTriggerClick(v);
		}
	}
}
