/*
 * Closes a MyDialog when its root view is clicked, but only while the dialog's
 * dismissOnOutsideTouch flag is set. The flag is read at click time.
 */
package com.belvaza.ui.widget;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	final MyDialog dialog;

	DismissOnClickListener(MyDialog o) {
		this.dialog = o;
	}

	public void onClick(View v) {
		if (this.dialog.dismissOnOutsideTouch)
			this.dialog.dismiss();
	}
}
