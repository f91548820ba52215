/*
 * Saves the custom server settings from the config dialog. When the checkbox is checked, both host
 * and port are required; they are stored with the fixed service name "campus", the remote server
 * is marked available, and a restart toast is shown. When the checkbox is unchecked, the listener
 * only disables the remote server. The dialog closes after either save but stays open when the
 * empty-field check fails.
 */
package com.belvaza.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beldatix.app.support.ApplicationPreference;

class LoginServerSettingSaveListener implements View.OnClickListener {

    final LoginActivityNew activity;

    final ApplicationPreference preference;

    final CheckBox checkBox;

    final EditText serverHost;

    final EditText serverPort;

    LoginServerSettingSaveListener(LoginActivityNew activity,
                                   CheckBox checkBox,
                                   EditText serverHost,
                                   EditText serverPort,
                                   ApplicationPreference preference) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.serverHost = serverHost;
        this.serverPort = serverPort;
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()) {
            String ip = serverHost.getEditableText().toString();
            String port = serverPort.getEditableText().toString();
            // An empty host or port shows a toast and returns before anything is written.
            if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port)) {
                activity.showToastMessage("设置不能为空");
                return;
            }
            preference.setRemoteAvailable(true);
            preference.setRemoteIp(ip);
            preference.setRemoteService("campus");
            preference.setRemotePort(Integer.valueOf(port));
            // -1 is not a valid spinner position, so it replaces any position that
            // LoginUrlSelectedListener stored.
            preference.setRemoteIpPosition(-1);
            activity.showToastMessage("请重启客户端~");
        } else {
            preference.setRemoteAvailable(false);
        }
        activity.configDialog.dismiss();
    }
}
