/*
 * Sends a request to remove one post from one interest circle. RemoveBbsCallback handles the reply
 * later and uses the context kept here.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.model.RemoveBbsReqData;
import com.belvaza.utils.Logger2;

public class RemoveBbsBusiness {

    /**
     * Package-private so that RemoveBbsCallback can use it for toasts and its broadcast.
     */
    Context context;

    public RemoveBbsBusiness(Context context) {
        this.context = context;
    }

    /**
     * 根据兴趣圈id，删除帖子
     */
    public void removeBbs(long interestId, long bbsId) {
        RemoveBbsReqData request = new RemoveBbsReqData();
        request.setCircleId(interestId);
        request.setShareId(bbsId);
        Logger2.debug("---调用移除帖子接口  入参：" + request.toJsonString());
        // The ids also go to the callback so the success broadcast can name the removed post.
        new SchoolCircleRequest().request(request.getRequestMethod(), request.toJsonString(), new RemoveBbsCallback(this, interestId, bbsId));
    }
}
