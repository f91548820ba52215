/*
 * Loads the viewed user's profile with a text progress indicator and, on success, hands it to
 * activity.handleResult together with the user id. The UserInfoLoadedCallback built here carries
 * the profile until handleResult reports a boolean, then updates header and adapter.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.bbs.BbsUserInfoResponse;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

class FetchUserInfoCallback extends TextProgressTaskCallback
{
    final BbsHomePageActivity activity;

    FetchUserInfoCallback(BbsHomePageActivity bbshomepageactivity)
    {
        super();
        activity = bbshomepageactivity;
    }

    @Override
    protected ResponseData<BbsUserInfoResult> createResponseData(String s)
    {
        return new BbsUserInfoResponse();
    }

    protected void handleUserInfo(BbsUserInfoResult bbsuserinforesult)
    {
        activity.handleResult(String.valueOf(activity.userId), new UserInfoLoadedCallback(this, bbsuserinforesult));
    }

    @Override
    protected void success(Object obj)
    {
        handleUserInfo((BbsUserInfoResult)obj);
    }
}
