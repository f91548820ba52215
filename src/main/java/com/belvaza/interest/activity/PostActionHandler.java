/*
 * Carries out the action-menu choice for one post on InterestHomeActivity. It holds the post it
 * was built with. For each choice it creates a new business helper bound to the activity and
 * passes it the post id, the author id or circleId, as that helper takes them.
 */
package com.belvaza.interest.activity;

import com.belvaza.bbs.business.BbsCollectBusiness;
import com.belvaza.bbs.business.BbsOperateBusiness;
import com.belvaza.interest.business.GagUserDialog;
import com.belvaza.interest.business.RemoveBbsBusiness;
import com.belvaza.interest.business.TopBbsManager;
import com.belvaza.interest.widget.BbsActionMenu;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

/**
 * 处理帖子操作
 */
class PostActionHandler extends BbsActionMenu.ActionCallback {
    final InterestHomeActivity activity;
    /**
     * This is the post the menu was opened for, and every action reads its ids.
     */
    final BbsInfoResult result;

    PostActionHandler(InterestHomeActivity activity, BbsInfoResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onCollect() {
        new BbsCollectBusiness(activity).collect(result.getId());
    }

    @Override
    public void onDelete() {
        new BbsOperateBusiness(activity).deleteBbs(result.getId());
    }

    @Override
    public void onReport() {
        new BbsOperateBusiness(activity).reportBbs(result.getUserId(), result.getId());
    }

    @Override
    public void onRemove() {
        // Removal and gagging are scoped to the circle through activity.circleId, unlike collect,
        // delete and report.
        new RemoveBbsBusiness(activity).removeBbs(activity.circleId, result.getId());
    }

    @Override
    public void onGag() {
        new GagUserDialog(activity).showGagDialog(activity.circleId, result.getUserId());
    }

    @Override
    protected void onSetTop() {
        // Set-top passes the whole post object rather than just its id.
        new TopBbsManager(activity).setTop(result, activity.circleId);
    }
}
