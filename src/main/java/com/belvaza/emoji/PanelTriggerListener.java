/*
 * A trigger click toggles the panel. A shown panel goes through onTriggerClick (keyboard toggled,
 * panel hidden), and a hidden one goes through showPanel.
 */
package com.belvaza.emoji;

import android.view.View;

class PanelTriggerListener implements View.OnClickListener {
	final EmojiSoftKeyboardHelper helper;
	PanelTriggerListener(EmojiSoftKeyboardHelper helper){
		this.helper = helper;
	}
	@Override
	public void onClick(final View v) {
		if (helper.panel.isShown()) {
			helper.onTriggerClick(v);
		} else {
			helper.showPanel();
		}
	}
}
