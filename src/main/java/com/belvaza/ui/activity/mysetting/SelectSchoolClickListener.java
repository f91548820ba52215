/*
 * Click handler that dismisses the profile activity's school-change dialog first, then starts
 * school selection through Register_SelectSchool1Activity with the argument 6.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

import com.belvaza.ui.activity.Register_SelectSchool1Activity;

class SelectSchoolClickListener implements View.OnClickListener {

    final MyProfileActivity activity;

    SelectSchoolClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.schoolChangeDialog.dismiss();
        Register_SelectSchool1Activity.startSelectSchoolWithPush(activity, 6);
    }
}
