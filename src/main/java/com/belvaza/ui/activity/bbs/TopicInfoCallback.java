package com.belvaza.ui.activity.bbs;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

/**
 * Callback for the operation button of a bbs item.
 */
class TopicInfoCallback implements TopicDetailAdapter.BbsSelectListener {
    /**
     * Routes a post's operation-button selection to the activity's shield dialog.
     */
    final TopicDetailActivity activity;

    TopicInfoCallback(TopicDetailActivity reference) {
        activity = reference;
    }

    @Override
    public void onBbsSelected(BbsInfoResult bbsInfoResult) {
        activity.showShieldDialog(bbsInfoResult);
    }
}
