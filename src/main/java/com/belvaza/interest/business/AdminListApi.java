/*
 * Requests the admin list of one interest circle: getAdminList builds a request holding only the
 * circle id, logs its JSON and sends it through SchoolCircleRequest, and AdminListCallback
 * delivers the parsed result to the listener.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.model.InterestCircleUserAdminReqData;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.utils.Logger2;

/**
 * 获取兴趣圈管理员列表
 */
public class AdminListApi {

    /**
     * Read by AdminListCallback to show failure toasts.
     */
    Context context;

    public AdminListApi(Context context) {
        this.context = context;
    }

    /**
     * 获取兴趣圈管理员列表
     * 
     * @param circleId 兴趣圈id
     */
    public void getAdminList(long circleId, final AdminListListener callback) {
        InterestCircleUserAdminReqData req = new InterestCircleUserAdminReqData();
        req.setCircleId(circleId);

        Logger2.debug("---调用管理员列表接口入参：" + req.toJsonString());
        SchoolCircleRequest remote = new SchoolCircleRequest();
        // The reply arrives later through AdminListCallback; nothing is returned here.
        remote.request(req.getRequestMethod(), req.toJsonString(), new AdminListCallback(this, callback));
    }

    public interface AdminListListener {
        public void onAdminList(DefaultPayResResult result);
    }
}
