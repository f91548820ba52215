package com.belvaza.bbs.business;

import android.content.Context;
import android.content.Intent;

import com.belvaza.rest.entities.bbs.DeleteBbsReqData;

/**
 * Deletes the user's own post (broadcast as "ACTION_UPDATE_DELETE_BBS" with
 * "BUNDLE_KEY_DELETE_BBS_ID") or reports someone else's.
 */
public class BbsOperateBusiness {
    private final Context context;

    public BbsOperateBusiness(Context context) {
        this.context = context;
    }

    public void deleteBbs(long bbsId) {
        DeleteBbsReqData req = new DeleteBbsReqData();
        req.setType(DeleteBbsReqData.DeleteType.bbs);
        req.setShareId(bbsId);
        req.setId(0);
        Intent intent = new Intent("ACTION_UPDATE_DELETE_BBS");
        intent.putExtra("BUNDLE_KEY_DELETE_BBS_ID", bbsId);
        new SchoolCircleRequest().request(req.getRequestMethod(), req.toJsonString(),
                new BbsRequestCallback(context, "删除成功", intent, null));
    }

    /** Reports a post; the author's id is not part of the report. */
    public void reportBbs(long userId, long bbsId) {
        new BbsShieldHelper(context).report(bbsId);
    }
}
