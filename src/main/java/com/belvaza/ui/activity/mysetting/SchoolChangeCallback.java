/*
 * Handles the reply to a school-change request from the profile screen. A failure closes the
 * progress dialog and shows the server message. A success clears local data tied to the old school
 * and logs the user out so they sign in again.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Context;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.basebusiness.business.UserDataManager;
import com.belvaza.db.BbsListDao;
import com.belvaza.hce.HceServiceHelper;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.utils.LogoutHelper;

class SchoolChangeCallback extends TextTaskCallback {

    final MyProfileActivity activity;

    SchoolChangeCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    protected void onSchoolChanged(DefaultResResult result) {
        activity.closeProgressDialog();
        BbsListDao bbsListDao = new BbsListDao();
        if (bbsListDao != null) {
            // Removes the user's cached forum list rows for the school segment, keyed by the
            // current user id.
            bbsListDao.deleteBySelfAndSegment(activity.loginUser.getId().longValue(), "school");
        }

        activity.showToastMessage("修改学校成功，请重新登录~");
        // The session is then taken down: cached user data, the HCE service, the activity stack,
        // the stored password and the unread poller are cleared or stopped, and LogoutHelper runs
        // last.
        UserDataManager.clear();
        HceServiceHelper.stopLogout((Context) activity);
        activity.finishActivity();
        activity.cleanAndExitApp();
        activity.supportConfig.setPassword("");
        UnreadPollThread.getInstance().stop();
        new LogoutHelper(activity).logout();
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(
            String responseDataStr) {
        return new DefaultResponseData();
    }

    @Override
    protected void failed(String msg) {
        activity.closeProgressDialog();
        activity.showToastMessage(msg);
    }

    @Override
    protected void success(Object tResult) {
        onSchoolChanged((DefaultResResult) tResult);
    }
}
