/*
 * Saves the network settings form into ApplicationPreference when confirm is clicked. With the
 * remote checkbox on, all four text fields must be non-empty, or a toast is shown and the dialog
 * stays open. With it off, remote mode is switched off and the dialog closes.
 */
package com.belvaza.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beldatix.app.support.ApplicationPreference;

class ConfirmClickListener implements View.OnClickListener {
	final NetworkConfigHelper owner;
	final CheckBox useRemote;
	final EditText ipText;
	final EditText bbsipText;
	final EditText portText;
	final EditText bbsPortText;
	final CheckBox usehttps;
	final ApplicationPreference preference;

	ConfirmClickListener(NetworkConfigHelper o, CheckBox useRemote, EditText ipText, EditText bbsipText, EditText portText, EditText bbsPortText, CheckBox usehttps, ApplicationPreference preference) {
		this.owner = o;
		this.useRemote = useRemote;
		this.ipText = ipText;
		this.bbsipText = bbsipText;
		this.portText = portText;
		this.bbsPortText = bbsPortText;
		this.usehttps = usehttps;
		this.preference = preference;
	}

	@Override
	public void onClick(View v) {
		if (useRemote.isChecked()) {
			String ip = ipText.getEditableText().toString();
			String bbsip = bbsipText.getEditableText().toString();
			String port = portText.getEditableText().toString();
			String bbsPort = bbsPortText.getEditableText().toString();
			boolean isHttps = usehttps.isChecked();
			// Only emptiness is checked here. The port text is parsed below with Integer.valueOf,
			// which throws NumberFormatException on non-numeric input after the earlier
			// preferences have already been written.
			if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port) && !TextUtils.isEmpty(bbsip) && !TextUtils.isEmpty(bbsPort)) {
				preference.setRemoteAvailable(true);
				preference.setRemoteIp(ip);
				preference.setRemoteBbsIp(bbsip);
				preference.setRemoteService("campus");
				// If the forum address already contains "share", the forum service path is
				// cleared; otherwise it is set to "share". For example, an address ending in
				// /share gets null.
				if (bbsip.contains("share")) {
					preference.setRemoteServiceBbs(null);
				} else {
					preference.setRemoteServiceBbs("share");
				}
				preference.setRemotePort(Integer.valueOf(port));
				preference.setRemoteBbsPort(Integer.valueOf(bbsPort));
				preference.setRemoteHttps(isHttps);
				owner.showToast("请重启客户端~");
			} else {
				owner.showToast("设置不能为空");
				// Returning here skips the dismiss below, so the user can correct the form.
				return;
			}
		} else {
			preference.setRemoteAvailable(false);
		}

		owner.dialog.dismiss();
	}
}
