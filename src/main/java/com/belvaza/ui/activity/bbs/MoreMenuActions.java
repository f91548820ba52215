/*
 * Carries out the detail screen's more-menu actions on the currently loaded post. Every action
 * reads the activity's bbsInfo, so the post must have loaded before the menu is used. The shield
 * actions close the screen through their callbacks once done.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.bbs.business.BbsShieldHelper;
import com.belvaza.bbs.dialog.BbsDetailOperateDialog;
import com.belvaza.interest.business.TopBbsManager;

class MoreMenuActions extends BbsDetailOperateDialog.BbsDetailOperateListener {

    final BbsNoteDetailActivity activity;

    MoreMenuActions(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void onShieldBbs() {
        // Once the post is shielded, ReportFinishCallback closes the screen.
        new BbsShieldHelper(activity).shieldBbs(activity.bbsInfo.getId(),
                new ReportFinishCallback(this));
    }

    @Override
    public void onDelete() {
        // No reply item is passed, so only the post is given as the delete target.
        activity.confirmDelete(activity.bbsInfo, null);
    }

    @Override
    public void onCopy() {
        activity.copyToClipboard(activity.bbsInfo.getContent());
    }

    @Override
    public void onWarn() {
        // Opens the report options with the post and no reply item.
        activity.showReplyOptions(activity.bbsInfo, null);
    }

    @Override
    protected void onShieldUser() {
        // Needs both the author's user id and the post id; BlockUserFinishCallback closes the
        // screen on success.
        new BbsShieldHelper(activity).shieldUser(activity.bbsInfo.getUserId(), activity.bbsInfo.getId(),
                new BlockUserFinishCallback(this));
    }

    @Override
    public void onChat() {
        Intent intent = new Intent(activity, HomePageActivity.class);
        intent.putExtra("user_id", activity.bbsInfo.getUserId());
        activity.startActivity(intent);
    }

    @Override
    protected void onCancelTop() {
        // Needs the post's circle id as well. On success, QuitCircleCallback clears the activity's
        // showCancelTop flag.
        new TopBbsManager(activity).cancelTop(activity.bbsInfo.getId(),
                activity.bbsInfo.getCircleId(),
                new QuitCircleCallback(this));
    }
}
