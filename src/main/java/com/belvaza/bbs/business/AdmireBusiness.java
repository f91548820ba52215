package com.belvaza.bbs.business;

import android.content.Context;
import android.content.Intent;

import com.belvaza.bbs.model.RewardShareReqData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.utils.Logger2;

/**
 * Rewards ("admires") a post with some of the user's score. On success the post id and score are
 * broadcast as {@link BbsActions#actionAdmireSuccess} and the caller is told.
 */
public class AdmireBusiness {

    /** Told when the reward went through. */
    public interface AdmireCallback {
        void onAdmired();
    }

    private final Context context;

    public AdmireBusiness(Context context) {
        this.context = context;
    }

    public void admire(BbsInfoResult bbs, int score, final AdmireCallback callback) {
        RewardShareReqData req = new RewardShareReqData();
        req.setShareId(bbs.getId());
        req.setScore(score);
        Intent intent = new Intent(BbsActions.actionAdmireSuccess);
        intent.putExtra(BbsActions.argBbsId, bbs.getId());
        intent.putExtra(BbsActions.argAdmireScore, (long) score);
        Logger2.debug("---赞赏帖子 入参：" + req.toJsonString());
        new SchoolCircleRequest().request(req.getRequestMethod(), req.toJsonString(),
                new BbsRequestCallback(context, "赞赏成功", intent, callback == null ? null : new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdmired();
                    }
                }));
    }
}
