/*
 * Turns the three choices of the report/shield dialog into calls on BbsShieldHelper for one post.
 * Each handler builds a fresh helper bound to the detail activity and passes the post's id, plus
 * the author's id when shielding the publisher.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.bbs.business.BbsShieldHelper;
import com.belvaza.bbs.dialog.ReportShieldDialog;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

/**
 * 帖子的举报，屏蔽事件
 */
class BbsActionCallback extends ReportShieldDialog.ReportShieldListener {
    final TopicDetailActivity activity;
    /**
     * The post that all three actions take their ids from; it is fixed when the callback is built.
     */
    final BbsInfoResult bbsInfo;

    BbsActionCallback(TopicDetailActivity reference, BbsInfoResult bbsInfo) {
        activity = reference;
        this.bbsInfo = bbsInfo;
    }

    @Override
    public void onReport() {
        // 举报帖子
        BbsShieldHelper bbsReportBiz = new BbsShieldHelper(activity);
        bbsReportBiz.report(bbsInfo.getId());
    }

    @Override
    public void onShieldPublisher() {
        BbsShieldHelper blockBusiness = new BbsShieldHelper(activity);
        blockBusiness.shieldUser(bbsInfo.getUserId(), bbsInfo.getId());

    }

    @Override
    public void onShieldBbs() {
        BbsShieldHelper blockBusiness = new BbsShieldHelper(activity);
        blockBusiness.shieldBbs(bbsInfo.getId());
    }

}
