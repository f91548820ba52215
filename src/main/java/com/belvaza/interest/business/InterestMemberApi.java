/*
 * Fetches one page of a circle's members: getCircleMembers sends the circle id, a lastId cursor
 * and a page size through SchoolCircleRequest, and MemberListCallback passes the outcome to the
 * MemberListListener.
 */
package com.belvaza.interest.business;

import android.content.Context;
import android.util.Log;

import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.model.InterestCircleUserReq;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.utils.Logger2;

/**
 * 圈成员列表接口
 */
public class InterestMemberApi {

    private Context context;

    public InterestMemberApi(Context context) {
        this.context = context;
    }

    /**
     * 获取圈成员
     */
    public void getCircleMembers(long circleId, long lastId, int pageSize, final MemberListListener callback) {

        InterestCircleUserReq req = new InterestCircleUserReq();
        
        Log.i("circleId", ""+circleId);
        req.setCircleId(circleId);
        // Paging here is by lastId rather than by a page number as in AuditApi.getAuditMembers.
        req.setLastId(lastId);
        req.setPageSize(pageSize);
        Logger2.debug("---调用圈成员列表接口入参：" + req.toJsonString());
        SchoolCircleRequest remote = new SchoolCircleRequest();
        remote.request(req.getRequestMethod(), req.toJsonString(), new MemberListCallback(this, callback));
    }

    /**
     * Unlike the other listeners in this package, this one also receives errors and failures,
     * since MemberListCallback forwards them instead of toasting.
     */
    public interface MemberListListener {
        public void onMembersError(Exception e);

        public void onMembersFailed(String message);

        public void onMembers(DefaultPayResResult result);
    }
}
