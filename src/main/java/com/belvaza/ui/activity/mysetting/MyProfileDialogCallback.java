/*
 * Answers the sex selection dialog. Both choices call updateCustomName with the same empty string,
 * so they act identically.
 */
package com.belvaza.ui.activity.mysetting;

class MyProfileDialogCallback implements SexSelectDialog.SexSelectCallback {

    final MyProfileActivity activity;

    MyProfileDialogCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMaleSelected() {
        activity.updateCustomName("");
    }

    @Override
    public void onFemaleSelected() {
        activity.updateCustomName("");
    }

}
