/*
 * When a spinner entry is picked, copies the matching forum address from the bbsUrls string array
 * into the settings form. It also saves the chosen index in ApplicationPreference so that
 * NetworkConfigHelper can restore the spinner next time.
 */
package com.belvaza.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;

class BbsUrlSpinnerListener implements AdapterView.OnItemSelectedListener {
	final NetworkConfigHelper owner;
	final EditText bbsUrlText;
	final ApplicationPreference preference;

	BbsUrlSpinnerListener(NetworkConfigHelper o, EditText bbsUrlText,
			ApplicationPreference preference) {
		this.owner = o;
		this.bbsUrlText = bbsUrlText;
		this.preference = preference;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		((TextView) view).setTextColor(Color.TRANSPARENT);
		// The picked view's own text is made transparent just before this, so the address shows
		// only in the edit field. position indexes bbsUrls directly, so the array must list the
		// same entries, in the same order, as the spinner.
		String[] stringArray = owner.context.getResources().getStringArray(
				R.array.bbsUrls);
		String string = stringArray[position];
		bbsUrlText.setText(string);
		preference.setRemoteIpPositionBbs(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
