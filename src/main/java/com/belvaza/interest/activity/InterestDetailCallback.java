/*
 * Handles the circle detail response for InterestHomeActivity and starts the post-loading chain. A
 * non-null detail is stored on the activity and drives the title, the owner info, the edit button
 * and the adapter mode. It then either clears the list or calls requestTopBbs, whose callback goes
 * on to request the post list. Failures show a toast and call notifyDataChanged.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.business.MyInterestRedDotManager;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.interest.model.InterestDetailResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

/**
 * 获取兴趣圈详情回调
 */
class InterestDetailCallback implements ResponseCallback {
    final InterestHomeActivity activity;

    InterestDetailCallback(InterestHomeActivity activity) {
        this.activity = activity;
    }

    public void handleDetail(InterestDetail detail) {
        Logger2.debug("---获取兴趣圈信息成功---");
        // A null detail changes nothing and, unlike the failure path, does not call
        // notifyDataChanged.
        if (detail != null) {
            activity.interestDetail = detail;
            activity.titleText.setText(activity.interestDetail.getName());
            activity.loadOwnerInfo();

            activity.editImage.setVisibility(View.VISIBLE);
            activity.bbsAdapter.setDetail(activity.interestDetail);

            // userType 为 -1 表示非圈内成员
            if (-1 == activity.interestDetail.getUserType()) {
                activity.editImage.setVisibility(View.GONE);
            } else {
                activity.editImage.setVisibility(View.VISIBLE);
                // For members, the red dot for this circle is cleared once the detail arrives.
                new MyInterestRedDotManager().clearRedDot(activity.circleId);
            }

            // A non-member viewing a closed circle gets no posts: the adapter is emptied and no
            // request is made.
            if (activity.interestDetail.getUserType() == -1 && activity.interestDetail.isOpen() == false) {
                activity.notifyDataChanged();
                activity.bbsAdapter.setAdminMode(true);
                activity.bbsAdapter.clear();
            } else {
                activity.bbsAdapter.setAdminMode(false);
                // pageIndex is reset to 0 before the top-post request, so paging restarts for this
                // circle.
                activity.pageIndex = 0;
                activity.requestTopBbs();
            }
        }
    }

    @Override
    public ResponseData<InterestDetail> createResponseData() {
        return new InterestDetailResponseData();
    }

    @Override
    public void onSuccess(Object object) {
        handleDetail((InterestDetail) object);
    }

    @Override
    public void onFailure(String errorMsg) {
        activity.showToastMessage(errorMsg);
        activity.notifyDataChanged();
    }

    @Override
    public void onError(Exception ex) {
        onFailure(ex.getMessage());
        activity.notifyDataChanged();
    }
}
