/*
 * After a cover upload, copies the returned cover image into the activity's interestDetail and
 * asks bbsAdapter to redraw. The adapter was handed that same detail object through setDetail in
 * InterestDetailCallback.
 */
package com.belvaza.interest.activity;

import com.belvaza.interest.business.CoverImageUploader;
import com.belvaza.interest.model.UpdateCoverImageResult;

/**
 * 封面图更新监听
 */
class CoverImageUpdateListener implements CoverImageUploader.CoverImageCallback {
    final InterestHomeActivity activity;

    CoverImageUpdateListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCoverUpdated(UpdateCoverImageResult result) {
        activity.interestDetail.setCoverImage(result.getCoverImage());
        activity.bbsAdapter.notifyDataSetChanged();
    }
}
