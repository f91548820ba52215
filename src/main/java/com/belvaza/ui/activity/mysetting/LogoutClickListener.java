/*
 * Confirm handler for logging out. It closes the dialog, clears user data, stops HCE and the
 * unread poll, and resets the customer-service chat. It then tears down activities through the
 * settings activity and runs LogoutHelper.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Context;
import android.view.View;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.basebusiness.business.UserDataManager;
import com.belvaza.hce.HceServiceHelper;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.LogoutHelper;
import com.belvaza.utils.shortcut.ShortcutHelper;

class LogoutClickListener implements View.OnClickListener {
    final SettingAppActivity activity;

    LogoutClickListener(SettingAppActivity settingappactivity) {
        activity = settingappactivity;
    }

    public void onClick(View view) {
        activity.confirmDialog.dismiss();
        UserDataManager.clear();
        activity.finishActivity();
        HceServiceHelper.stopLogout((Context) activity);
        UnreadPollThread.getInstance().stop();
        SystemApplication.initKefuChat();
        activity.cleanAndExitApp();
        activity.logout();
        (new LogoutHelper(activity)).execute();
        PushUtils.fetchUserLabels();
        // The stored user info and the login flag are cleared only after the helpers run, and the
        // dynamic shortcuts are rebuilt last, once the flag is false.
        ApplicationPreference.getInstance().setUserInfo((LoginUserResult) null);
        ApplicationPreference.getInstance().setLoginStatus(false);
        ShortcutHelper.getInstance().refreshDynamicShortcuts();
    }
}
