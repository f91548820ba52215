/*
 * Handles the server's reply to a bind request made after a third-party login, and updates the
 * binding state for the given type on the detail screen. Only code 0 keeps the logged-in user info
 * as the bound account. Every other outcome, including a transport failure, resets the state with
 * null.
 */
package com.belvaza.setting.activity;

import com.belvaza.setting.model.SetAssociationThirdResult;
import com.belvaza.setting.request.SetAssociationThirdApi;
import com.belvaza.social.auth.UserInfo2;

class AssociationResultCallback implements SetAssociationThirdApi.SetAssociationThirdListener {
    final AccountsecurityDetailAcivity activity;
    final String type;
    final UserInfo2 result;

    AssociationResultCallback(AccountsecurityDetailAcivity ac, String ty, UserInfo2 re) {
        activity = ac;
        type = ty;
        result = re;
    }

    @Override
    public void onSetSuccess(SetAssociationThirdResult response) {
        if (response.getCode_() == 0) {
            activity.updateBindingState(type, result);
            activity.showToastMessage("");
        } else if (response.getCode_() == 4) {
            // 不能解绑
            activity.updateBindingState(type, null);
            activity.showCannotUnbindDialog(type);
        } else {
            activity.updateBindingState(type, null);
            activity.showToastMessage("");
        }
    }

    @Override
    public void onSetFailed(String reason) {
        activity.updateBindingState(type, null);
        activity.showToastMessage("");
    }
}
