/*
 * Handles the response to a home page user info request. A non-null result updates the title and
 * stores the info on the activity. It also refreshes follow state and passes the info to the
 * adapter. Type 1 with an enabled account then loads the first page of posts; other cases only
 * redraw. The error, failure and server-failure paths each call refreshUi, and the failure path
 * also shows the error message.
 */
package com.belvaza.bbs.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.bbs.BbsUserInfoResponse;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

class HomePageUserInfoCallback extends TextTaskCallback {

    final HomePageActivity activity;

    /**
     * Caller-supplied mode: 1 may start loading posts, while the broadcast receiver passes 2 to
     * refresh the profile only.
     */
    final int type;

    HomePageUserInfoCallback(HomePageActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    protected void showUserInfo(BbsUserInfoResult result) {
        //显示内容
        if (result != null) {
            this.activity.titleTextView.setText(result.getNickName());
            this.activity.userInfo = result;
            this.activity.followUser();
            this.activity.bbsAdapter.setUserInfo(result);
            if (type == 1 && result.isEnable()) {  //为启用状态，并且是进入页面时调用
                // Resetting currentPage to 1 makes the following request start from the first
                // page.
                this.activity.currentPage = 1;
                this.activity.requestBbsList();
            } else if (this.activity.bbsAdapter != null) {
                this.activity.titleTextView.setText(result.getNickName());
                this.activity.bbsAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    protected ResponseData<BbsUserInfoResult> createResponseData(String json) {
        return new BbsUserInfoResponse();
    }

    @Override
    public void error(RemoteAccessorException t) {
        super.error(t);
        this.activity.refreshUi();
    }

    @Override
    protected void failed(String error) {
        this.activity.refreshUi();
        this.activity.showToast(error);
    }

    @Override
    public boolean isServerFailed() {
        this.activity.refreshUi();
        return super.isServerFailed();
    }

    @Override
    protected void success(Object obj) {
        showUserInfo((BbsUserInfoResult) obj);
    }


}
