/*
 * Show listener that MyDialog registers on itself at construction; its onShow does nothing.
 */
package com.belvaza.ui.widget;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
	final MyDialog dialog;

	DialogShowListener(MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}
}
