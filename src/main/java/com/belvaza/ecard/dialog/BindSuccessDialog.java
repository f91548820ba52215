/*
 * Shows the bind-success layout and forwards a tap on its OK button to an optional ConfirmListener
 * through OkClickListener; the click itself does not dismiss the dialog.
 */
package com.belvaza.ecard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.drarara.qhus.R;

public class BindSuccessDialog extends Dialog {
	
	ConfirmListener listener;

	public BindSuccessDialog(Context context) {
		super(context);
	}

	public BindSuccessDialog(Context context, int theme) {
		super(context, theme);
	}

	public ConfirmListener getListener() {
		return listener;
	}

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecard_dialog_success_bind);
		// OkClickListener reads the listener field at click time, so a listener set after onCreate
		// is still used.
		findViewById(R.id.btn_ok).setOnClickListener(new OkClickListener(BindSuccessDialog.this));
	}

	public static interface ConfirmListener{
		void onConfirm();
	}
	
}
