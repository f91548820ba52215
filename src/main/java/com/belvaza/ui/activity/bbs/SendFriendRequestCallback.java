/*
 * Handles the friend request sent from the add-friend dialog. closeUI also dismisses that dialog;
 * on success a fixed toast is shown, the adapter's user info type is set to 2 and the list is
 * redrawn so the new state shows.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class SendFriendRequestCallback extends TextProgressTaskCallback
{
    final BbsHomePageActivity activity;

    SendFriendRequestCallback(BbsHomePageActivity bbshomepageactivity)
    {
        super();
        activity = bbshomepageactivity;
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String s)
    {
        return new DefaultResponseData();
    }

    @Override
    public void closeUI()
    {
        super.closeUI();
        activity.addFriendDialog.dismiss();
    }

    protected void handleSendResult(DefaultResResult defaultresresult)
    {
        activity.showToastMessage("\u5DF2\u53D1\u9001\u8BF7\u6C42\uFF0C\u7B49\u5F85\u5BF9\u65B9\u9A8C\u8BC1\u3002");
        // The type is changed in place on the adapter's user info, so only a redraw follows.
        activity.adapter.getUserInfo().setType(2);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void success(Object obj)
    {
        handleSendResult((DefaultResResult)obj);
    }
}
