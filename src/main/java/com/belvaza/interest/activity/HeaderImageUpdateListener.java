/*
 * After a head image upload, copies the returned head image into the activity's interestDetail and
 * asks bbsAdapter to redraw. The adapter holds that detail from setDetail.
 */
package com.belvaza.interest.activity;

import com.belvaza.interest.business.HeadImageUploader;
import com.belvaza.interest.model.UpdateHeaderImageResult;

/**
 * 头像更新监听
 */
class HeaderImageUpdateListener implements HeadImageUploader.HeadImageCallback {
    final InterestHomeActivity activity;

    HeaderImageUpdateListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeadUpdated(UpdateHeaderImageResult result) {
        activity.interestDetail.setHeadImage(result.getHeadImage());
        activity.bbsAdapter.notifyDataSetChanged();
    }
}
