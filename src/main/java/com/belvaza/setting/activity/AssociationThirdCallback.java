/*
 * Receives the association list loaded by AccountSecurityLoadTask and hands it to the detail
 * activity. On success the result is also kept in associationResult. On failure the screen is
 * shown with null and the stored result is left untouched.
 */
package com.belvaza.setting.activity;

import com.belvaza.setting.model.GetAssociationThirdReslut;
import com.belvaza.setting.request.GetAssociationThirdApi;

class AssociationThirdCallback implements GetAssociationThirdApi.AssociationThirdListener {
    final AccountSecurityLoadTask loader;

    AssociationThirdCallback(AccountSecurityLoadTask loadTask) {
        loader = loadTask;
    }

    @Override
    public void onAssociationThirdLoaded(GetAssociationThirdReslut result) {
        loader.activity.associationResult = result;
        loader.activity.showAssociationResult(result);
    }

    @Override
    public void onAssociationThirdFailed(String reason) {
        loader.activity.showAssociationResult(null);
    }
}
