/*
 * Returns RESULT_OK with code 1 and finishes the page. The bind-success paths return code 2
 * instead, so the caller can tell the two apart.
 */
package com.belvaza.ecard.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class VerificationPhoneResultClickListener implements android.view.View.OnClickListener {

	final VerificationPhoneActivity activity;

	VerificationPhoneResultClickListener(VerificationPhoneActivity verificationPhoneActivity) {
		this.activity = verificationPhoneActivity;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("code", 1);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
