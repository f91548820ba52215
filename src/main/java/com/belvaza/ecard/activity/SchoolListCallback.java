/*
 * Receives the school list for AddCampusCardActivity and stores it on the activity. It then sets
 * schoolId to the id of the first school whose name equals the activity's schoolName. schoolId
 * keeps its old value when no name matches.
 */
package com.belvaza.ecard.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.GetSchoolListInfoResponseData;
import com.belvaza.ecard.model.GetSchoolListInfoResult;

class SchoolListCallback extends TextTaskCallback<GetSchoolListInfoResult> {

    final AddCampusCardActivity activity;

    SchoolListCallback(AddCampusCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void success(GetSchoolListInfoResult result) {
        // A null result leaves schools and schoolId unchanged.
        if (result == null) {
            return;
        }
        activity.schools = result.getData().getAdd();
        if (activity.schools.size()>0) {
            for (int i = 0; i < activity.schools.size(); i++) {
                // equals is called on schoolName, so that field must be set before the reply
                // arrives.
                if (activity.schoolName.equals(activity.schools.get(i).getSchoolname())) {
                    activity.schoolId = activity.schools.get(i).getId();
                    break;
                }
            }
        }

    }

    @Override
    protected ResponseData<GetSchoolListInfoResult> createResponseData(String responseBody) {
        return new GetSchoolListInfoResponseData();
    }


}
