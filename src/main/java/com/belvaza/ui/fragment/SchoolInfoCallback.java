/*
 * Receives school info and posts a SchoolInfoUiUpdater to the activity's UI thread; unlike the
 * banner and hot-recommend callbacks, it does not check the adapter first.
 */
package com.belvaza.ui.fragment;

import com.belvaza.qhzx.api.SchoolApi;
import com.belvaza.rest.entities.regist.SchoolResult;

class SchoolInfoCallback implements SchoolApi.SchoolListener {
    final FragmentHomeNew home;

    SchoolInfoCallback(FragmentHomeNew fragmenthomenew) {
        home = fragmenthomenew;
    }

    @Override
    public void onSchoolLoaded(SchoolResult schoolResult) {
        home.getActivity().runOnUiThread(new SchoolInfoUiUpdater(this, schoolResult));
    }
}
