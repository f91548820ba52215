/*
 * Handles the reply to a request sent for one association type. On success the type's binding
 * state is cleared with null and a toast is shown. On failure only the toast appears, and the
 * state is left as it was.
 */
package com.belvaza.setting.activity;

import com.belvaza.setting.model.SetAssociationThirdResult;
import com.belvaza.setting.request.SetAssociationThirdApi;

class AssociationSaveCallback implements SetAssociationThirdApi.SetAssociationThirdListener {
    final AccountsecurityDetailAcivity activity;
    final String type;

    AssociationSaveCallback(AccountsecurityDetailAcivity ac, String t) {
        activity = ac;
        type = t;
    }

    @Override
    public void onSetSuccess(SetAssociationThirdResult response) {
        activity.updateBindingState(type, null);
        activity.showToastMessage("");
    }

    @Override
    public void onSetFailed(String reason) {
        activity.showToastMessage("");
    }
}
