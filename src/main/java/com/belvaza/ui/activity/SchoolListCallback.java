/*
 * Receives the loaded school list and copies it into a new ArrayList in allSchools before
 * refreshing, so later changes to allSchools do not alter the list passed in.
 */
package com.belvaza.ui.activity;

import com.belvaza.qhzx.api.SchoolListApi;
import com.belvaza.rest.entities.regist.SchoolResult;

import java.util.ArrayList;
import java.util.List;

class SchoolListCallback implements SchoolListApi.SchoolListListener {
    final Register_SelectSchool1Activity activity;

    SchoolListCallback(Register_SelectSchool1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSchoolListLoaded(List<SchoolResult> schools) {
        this.activity.allSchools = new ArrayList<>();
        this.activity.allSchools.addAll(schools);
        this.activity.refreshList();
    }
}
