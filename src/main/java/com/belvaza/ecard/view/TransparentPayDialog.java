/*
 * Shows a full-screen pay hint dialog in the app's dialog style. After setting its layout, it
 * sizes the root layout to the display's width and height. A tap on the hint image dismisses it.
 */
package com.belvaza.ecard.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.drarara.qhus.R;

public class TransparentPayDialog extends AlertDialog {

	public TransparentPayDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_transparent_pay);
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		// Width and height come from the default display in pixels, so the root layout covers the
		// whole screen.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		View rootLayout = findViewById(R.id.root_layout);
		ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
		lp.height = height;
		lp.width = width;
		findViewById(R.id.iv_tishi).setOnClickListener(new DismissOnClickListener(this));
	}

}
