/*
 * Keeps the open post detail screen in step with changes announced by broadcast, routed here by
 * action string. A share bumps the post's share count. A reply change copies like and sub-reply
 * state onto the matching cached reply rows. An admire adds score and reward data to the post.
 * Each branch edits the activity's cached models in place and then asks the adapter to redraw, so
 * the list reflects the change without reloading.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.content.Intent;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.model.AdmireResult;
import com.belvaza.broadcast.ReceiverCallback;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsReplayListResult;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.util.ArrayList;

class BbsBroadcastReceiver implements ReceiverCallback {

    final BbsNoteDetailActivity activity;

    BbsBroadcastReceiver(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_bbs_share_success".equals(intent.getAction())) {
            long bbsId = intent.getLongExtra("arg_bbs_id", 0L);
            // A missing id extra defaults to 0, so it only matches a post whose id is 0; other
            // shares leave the count alone, but the adapter still redraws.
            if (activity.bbsInfo != null && activity.bbsInfo.getId() == bbsId) {
                activity.bbsInfo.setShareCount(activity.bbsInfo.getShareCount() + 1L);
            }
            if (activity.adapter != null)
                activity.adapter.notifyDataSetChanged();

        } else if ("reply_change".equals(intent.getAction())) {

            // The changed reply arrives as a serialized copy, so its state is copied field by
            // field onto the cached rows rather than replacing them.
            BbsReplayItemInfo info = (BbsReplayItemInfo) intent.getSerializableExtra("data");

            if (activity.replayListResult != null) {
                BbsReplayListResult hotReplyRows = activity.replayListResult.getHotReplyRows();
                // The same reply can appear in both the hot list and the regular list, so both are
                // scanned and every matching row gets the new like flag, like count and
                // sub-replies.
                if (hotReplyRows != null && hotReplyRows.getRows() != null) {
                    for (BbsReplayItemInfo item : hotReplyRows.getRows()) {
                        if (item.getId() == info.getId()) {
                            item.setIsLike(info.getIsLike());
                            item.setLikeCount(info.getLikeCount());
                            item.setReplySub(info.getReplySub());
                        }

                    }
                }
                if (activity.replayListResult.getRows() != null) {
                    for (BbsReplayItemInfo item : activity.replayListResult.getRows()) {
                        if (item.getId() == info.getId()) {
                            item.setIsLike(info.getIsLike());
                            item.setLikeCount(info.getLikeCount());
                            item.setReplySub(info.getReplySub());
                        }
                    }
                }
                // Redraws only when reply data is cached; with no reply list loaded, the broadcast
                // is ignored.
                if (activity.adapter != null)
                    activity.adapter.notifyDataSetChanged();
            }

        } else if ("action_bbs_admire_success".equals(intent.getAction())) {
            long bbsId = intent.getLongExtra("arg_bbs_id", 0L);
            long admireScore = intent.getLongExtra("arg_bbs_admire_score", 0L);
            // Only reward-type posts with this id react, and only when reward data is present.
            if (activity.bbsInfo != null && activity.bbsInfo.getId() == bbsId && activity.bbsInfo.isReward()) {
                if (activity.bbsInfo.getRewardObj() != null) {
                    // Score accumulates on every admire, for example 10 + 5 gives 15.
                    activity.bbsInfo.setScore(admireScore + activity.bbsInfo.getScore());
                    // The reward count goes up once per user. The first admire sets the flag and
                    // turns 3 into 4, and later admires from the same user add score but not
                    // count.
                    if (!activity.bbsInfo.getRewardObj().isMyReward()) {
                        activity.bbsInfo.getRewardObj().setMyReward(true);
                        activity.bbsInfo
                                .getRewardObj()
                                .setRewardCount(
                                        activity.bbsInfo.getRewardObj()
                                                .getRewardCount() + 1L);
                    }
                    // Created on demand so the insert at index 0 below has a list to go into.
                    if (activity.bbsInfo.getRewardObj().getRows() == null) {
                        activity.bbsInfo.getRewardObj().setRows(
                                new ArrayList<AdmireResult.AdmireUserInfo>());
                    }
                    // The current user comes from the shared bean registry; if no login is
                    // registered, no avatar entry is added.
                    LoginUserResult loginUserResult = BeanFactoryHelper
                            .getInstance().getBean(LoginUserResult.class);
                    if (loginUserResult != null) {
                        AdmireResult.AdmireUserInfo admireUserInfo = new AdmireResult.AdmireUserInfo();
                        admireUserInfo.setUserId(loginUserResult.getId());
                        admireUserInfo.setCustomAvatar(loginUserResult
                                .getCustomAvatar());
                        admireUserInfo.setIcon(loginUserResult
                                .getCustomPicPath());
                        // Prepended so the newest admirer shows first. This runs on every matching
                        // broadcast, whether or not the my-reward flag was already set.
                        activity.bbsInfo.getRewardObj().getRows()
                                .add(0, admireUserInfo);
                    }
                    // Unlike the other branches, this uses the adapter without a null check.
                    activity.adapter.notifyDataSetChanged();
                }

            }

        }
    }
}
