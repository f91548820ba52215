/*
 * Callback for the change-mobile request. On success it marks the activity result as OK and saves
 * the new number. It then clears user data and the login state, exits the app's activities and
 * runs LogoutHelper.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.basebusiness.business.UserDataManager;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.utils.LogoutHelper;

class ModifyMobileCallback extends TextTaskCallback {
    final ModifyMobileActivity activity;
    final String mobile;

    ModifyMobileCallback(ModifyMobileActivity modifymobileactivity, String s) {
        activity = modifymobileactivity;
        mobile = s;
    }

    protected void onMobileModified(DefaultResResult defaultresresult) {
        Intent intent = new Intent();
        // -1 is RESULT_OK; it is set before the activities finish so that the caller receives it.
        activity.setResult(-1, intent);
        activity.saveMobile(mobile);
        UserDataManager.clear();
        activity.finishActivity();
        activity.cleanAndExitApp();
        activity.clearLoginState();
        (new LogoutHelper(activity)).execute();
    }

    protected ResponseData<DefaultResResult> createResponseData(String s) {
        return new DefaultResponseData();
    }

    /**
     * Casts the untyped result and forwards it to onMobileModified.
     */
    protected void success(Object obj) {
        onMobileModified((DefaultResResult) obj);
    }
}
