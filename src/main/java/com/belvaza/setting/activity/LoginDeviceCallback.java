/*
 * Shows or hides the login-device row on the security settings screen based on the loaded result.
 * The row is visible only when a result exists and its switch is on. Only then is the result
 * stored in loginDeviceResult, so a hidden row leaves any earlier value in place.
 */
package com.belvaza.setting.activity;

import android.view.View;

import com.belvaza.setting.model.GetLoginDeviceReslut;
import com.belvaza.setting.request.GetLoginDeviceApi;

class LoginDeviceCallback implements GetLoginDeviceApi.LoginDeviceListener {
    final AccountsecuritySetActivity activity;

    LoginDeviceCallback(AccountsecuritySetActivity ac) {
        activity = ac;
    }

    @Override
    public void onLoginDeviceLoaded(GetLoginDeviceReslut result) {
        if (result != null) {
            if (result.isLoginDeviceSwitch()) {
                activity.loginDeviceResult = result;
                activity.logDeviceLayout.setVisibility(View.VISIBLE);
            } else {
                activity.logDeviceLayout.setVisibility(View.GONE);
            }
        } else {
            activity.logDeviceLayout.setVisibility(View.GONE);
        }
    }
}
