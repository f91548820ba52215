/*
 * When a spinner entry is picked, fills the service address field from the urls string array. It
 * also saves the index through setRemoteIpPosition for NetworkConfigHelper to restore.
 */
package com.belvaza.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;

class UrlSpinnerListener implements AdapterView.OnItemSelectedListener {
	final NetworkConfigHelper owner;
	final EditText urlText;
	final ApplicationPreference preference;

	UrlSpinnerListener(NetworkConfigHelper o, EditText urlText, ApplicationPreference preference) {
		this.owner = o;
		this.urlText = urlText;
		this.preference = preference;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		((TextView) view).setTextColor(Color.TRANSPARENT);
		// The picked view's text is made transparent just before this, so the address appears only
		// in the edit field. position indexes urls directly, so the array must match the spinner's
		// entries in order.
		String[] stringArray = owner.context.getResources().getStringArray(R.array.urls);
		String string = stringArray[position];
		urlText.setText(string);
		preference.setRemoteIpPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
