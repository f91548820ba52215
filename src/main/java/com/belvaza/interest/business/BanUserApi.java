/*
 * Sends the request built by DelInterestCircleBannedReqData to lift a ban, with BanUserCallback
 * notifying the listener through onUnbanned once the reply succeeds.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.model.DelInterestCircleBannedReqData;
import com.belvaza.utils.Logger2;

/**
 * 禁言用户相关接口
 */
public class BanUserApi {

    /**
     * Used by BanUserCallback for toasts.
     */
    Context context;

    public BanUserApi(Context context) {
        this.context = context;
    }

    /**
     * 解除禁言
     */
    public void banUser(long circleId, final BanUserListener callback) {
        DelInterestCircleBannedReqData req = new DelInterestCircleBannedReqData();
        // The value passed as circleId is what goes into the request's id field.
        req.setId(circleId);

        Logger2.debug("---调用禁言用户接口  入参：" + req.toJsonString());
        SchoolCircleRequest remote = new SchoolCircleRequest();
        remote.request(req.getRequestMethod(), req.toJsonString(), new BanUserCallback(this, callback));
    }

    public interface BanUserListener {
        void onUnbanned();
    }
}
