package com.belvaza.bbs.business;

import android.content.Context;
import android.content.Intent;

import com.belvaza.bbs.model.ShieldBbsReqData;
import com.belvaza.bbs.model.ShieldUserReqData;
import com.belvaza.rest.entities.bbs.ReportBbsReqData;
import com.belvaza.utils.Logger2;

/**
 * Shields a post or its author for the signed-in user, or reports a post. A shield that succeeds
 * is broadcast ("action_shield_bbs" with "arg_shield_bbs_id", "action_shield_user" with
 * "arg_shield_user_id") so that every list drops the post or the author's posts.
 */
public class BbsShieldHelper {

    /** Told when a post has been shielded. */
    public interface BbsShieldCallback {
        void onShielded();
    }

    /** Told when a user has been shielded. */
    public interface UserShieldCallback {
        void onShielded();
    }

    private final Context context;

    public BbsShieldHelper(Context context) {
        this.context = context;
    }

    public void shieldBbs(long bbsId) {
        shieldBbs(bbsId, null);
    }

    public void shieldBbs(long bbsId, final BbsShieldCallback callback) {
        ShieldBbsReqData req = new ShieldBbsReqData();
        req.setShareId(bbsId);
        Intent intent = new Intent("action_shield_bbs");
        intent.putExtra("arg_shield_bbs_id", bbsId);
        Logger2.debug("---屏蔽帖子 入参：" + req.toJsonString());
        new SchoolCircleRequest().request(req.getRequestMethod(), req.toJsonString(),
                new BbsRequestCallback(context, "屏蔽成功", intent, callback == null ? null : new Runnable() {
                    @Override
                    public void run() {
                        callback.onShielded();
                    }
                }));
    }

    public void shieldUser(long userId, long bbsId) {
        shieldUser(userId, bbsId, null);
    }

    /** Shields the author of a post; the post id goes with it. */
    public void shieldUser(long userId, long bbsId, final UserShieldCallback callback) {
        ShieldUserReqData req = new ShieldUserReqData();
        req.setShieldUserId(userId);
        req.setShareId(bbsId);
        Intent intent = new Intent("action_shield_user");
        intent.putExtra("arg_shield_user_id", userId);
        Logger2.debug("---屏蔽用户 入参：" + req.toJsonString());
        new SchoolCircleRequest().request(req.getRequestMethod(), req.toJsonString(),
                new BbsRequestCallback(context, "屏蔽成功", intent, callback == null ? null : new Runnable() {
                    @Override
                    public void run() {
                        callback.onShielded();
                    }
                }));
    }

    public void shieldPublisher(long userId, long bbsId) {
        shieldUser(userId, bbsId, null);
    }

    /** Reports a post (not one of its replies). */
    public void report(long bbsId) {
        ReportBbsReqData req = new ReportBbsReqData();
        req.setType(ReportBbsReqData.ReportType.bbs);
        req.setShareId(bbsId);
        req.setShareReplyId(0);
        req.setDescription("");
        new SchoolCircleRequest().request(req.getRequestMethod(), req.toJsonString(),
                new BbsRequestCallback(context, "举报成功", null, null));
    }
}
