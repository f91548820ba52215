/*
 * Finishes the profile load begun by FetchUserInfoCallback: handleResult supplies a boolean, which
 * updates the page header with the fetched profile and is stored as the adapter's friend flag
 * before the profile itself.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

class UserInfoLoadedCallback
    implements BbsHomePageActivity.ResultListener
{
    final FetchUserInfoCallback owner;
    final BbsUserInfoResult userInfo;

    UserInfoLoadedCallback(FetchUserInfoCallback fetchuserinfocallback, BbsUserInfoResult bbsuserinforesult)
    {
        owner = fetchuserinfocallback;
        userInfo = bbsuserinforesult;
    }

    @Override
    public void onResult(boolean flag)
    {
        owner.activity.updateHeader(flag, userInfo);
        owner.activity.adapter.setFriend(flag);
        owner.activity.adapter.setUserInfo(userInfo);
    }
}
