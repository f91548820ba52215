/*
 * Builds a network settings dialog for entering and saving remote service and forum addresses,
 * ports and an HTTPS switch. The constructor inflates the form into a MyDialog and prefills it
 * from ApplicationPreference when remote mode is on. It wires the buttons and two address spinners
 * to listener classes that share this object's context and dialog fields. Saving happens in
 * ConfirmClickListener, the spinners copy preset addresses into the fields, and show() only
 * displays the prepared dialog.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

public class NetworkConfigHelper {
	/**
	 * context and dialog are package-private because the listener classes read them.
	 */
	Context context;
	MyDialog dialog;
	private View view;

	public NetworkConfigHelper(Context context) {
		this.context = context;
		initDialog();
	}

	final void showToast(String content) {
		ToastUtils.showToast(context, content);
	}

	private void initDialog() {
		if (dialog == null) {
			dialog = new MyDialog(context);
			view = LayoutInflater.from(context).inflate(R.layout.layout_config_network, null);
			dialog.setCustomView(view);
			dialog.setDialogTitle("配置网络");

		}
		final EditText ipText = (EditText) view.findViewById(R.id.config_netWork_ip);
		final EditText bbsipText = (EditText) view.findViewById(R.id.config_netWork_bbsip);
		final EditText portText = (EditText) view.findViewById(R.id.config_netWork_port);
		final EditText bbsPortText = (EditText) view.findViewById(R.id.config_netWork_bbsPort);
		final CheckBox useRemote = (CheckBox) view.findViewById(R.id.isRemoteService);
		final CheckBox usehttps = (CheckBox) view.findViewById(R.id.cbHttps);
		final ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
		// Fields are filled only when remote mode is on; otherwise the form opens with the
		// layout's defaults.
		if (preference.isRemoteAvailable()) {
			useRemote.setChecked(true);
			String ip = preference.getRemoteIp();
			String bbsIp = preference.getRemoteBbsIp();
			int port = preference.getRemotePort();
			int port_bbs = preference.getRemoteBbsPort();
			// All four fields are filled only when the service IP is non-empty and its port is
			// positive. For example, a saved port of 0 leaves them all blank, while the checkbox
			// and HTTPS state are still restored.
			if (!TextUtils.isEmpty(ip) && port > 0) {
				ipText.setText(ip);
				bbsipText.setText(bbsIp);
				portText.setText(String.valueOf(port));
				bbsPortText.setText(String.valueOf(port_bbs));
			}
			usehttps.setChecked(preference.isRemoteHttps());
		}
		dialog.setDividerLineVisible(true);
		// The cancel label goes on MyDialog's positive button and the confirm label on its
		// negative one.
		dialog.setPositiveButton("取消", new CancelClickListener(this));
		dialog.setNegativeButton("确定", new ConfirmClickListener(this, useRemote, ipText, bbsipText, portText, bbsPortText, usehttps, preference));
		Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
		Spinner bbsSpinner = (Spinner) view.findViewById(R.id.bbsSpinner);
		// Saved spinner positions are restored only in remote mode, and the listeners are attached
		// afterwards.
		if (useRemote.isChecked()) {
			spinner.setSelection(preference.getRemoteIpPosition());
			bbsSpinner.setSelection(preference.getRemoteIpPositionBbs());
		}
		spinner.setOnItemSelectedListener(new UrlSpinnerListener(this, ipText, preference));

		bbsSpinner.setOnItemSelectedListener(new BbsUrlSpinnerListener(this, bbsipText, preference));
	}

	public void show() {
		dialog.show();
	}
}
