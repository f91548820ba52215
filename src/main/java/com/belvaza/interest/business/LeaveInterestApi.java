/*
 * Sends a request to leave a circle: leaveCircle sends the circle id through SchoolCircleRequest
 * and hands LeaveCallback both the listener and that id, which the callback needs for its
 * ACTION_LEAVE broadcast.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.model.LeaveInterestCircleUserReqData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.utils.Logger2;

/**
 * 退出兴趣圈
 */
public class LeaveInterestApi {

    /**
     * LeaveCallback reads it for toasts and to send the broadcast.
     */
    Context context;
    
    public LeaveInterestApi(Context context) {
        this.context = context;
    }

    public void leaveCircle(long circleId, final LeaveListener callback) {
        LeaveInterestCircleUserReqData req = new LeaveInterestCircleUserReqData();
        req.setCircleId(circleId);
        
        Logger2.debug("---调用退出兴趣圈接口  入参：" + req.toJsonString());
        SchoolCircleRequest remote = new SchoolCircleRequest();
        remote.request(req.getRequestMethod(), req.toJsonString(), new LeaveCallback(this, callback, circleId));
    }

    public interface LeaveListener {
        public void onLeft(DefaultResResult result);
    }
}
