/*
 * Click handler that only dismisses the profile activity's school-change dialog and starts no
 * school selection.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final MyProfileActivity activity;

    DismissClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.schoolChangeDialog.dismiss();
    }
}
