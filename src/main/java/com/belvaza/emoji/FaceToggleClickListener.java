/*
 * On a click, forwards the view to the layout's external listener, toggles between keyboard and
 * panel, then puts focus on the input field.
 */
package com.belvaza.emoji;

import android.view.View;

class FaceToggleClickListener implements View.OnClickListener {

	final FaceRelativeLayout layout;

	FaceToggleClickListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	private void toggleLayout() {
		// View.isShown is true only while the layout and all its ancestors are visible, so a
		// visible panel switches to the keyboard and a hidden one is shown.
		if (layout.isShown()) {
			layout.showKeyboard();
		} else {
			layout.showPanel();
		}
	}

	@Override
	public void onClick(View v) {
		if (layout.externalClickListener != null) {
			layout.externalClickListener.onClick(v);
		}
		toggleLayout();
		layout.inputEdit.requestFocus();
	}

}
