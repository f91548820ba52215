/*
 * Asks the server asynchronously whether the user may author shares. The answer is handled by
 * ShareAuthorCallback, which saves it in UserPreferences.
 */
package com.belvaza.bbs.business;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.bbs.model.AdmireShareAuthorReqData;
import com.belvaza.utils.Logger2;

public class ShareAuthorRequester {

    public void requestShareAuthor() {
        AdmireShareAuthorReqData data = new AdmireShareAuthorReqData();
        Logger2.debug("---调用获取分享创作资格接口  入参："+data.toJsonString());
        RemoteAccessor accessor = BeanFactoryHelper.getInstance()
                .getBean(RemoteAccessor.class);
        ShareAuthorCallback callback = new ShareAuthorCallback(this);
        // Sends the request's method path and JSON body through the RemoteAccessor bean.
        accessor.executeAsync(data.getRequestMethod(), null,
                data.toJsonString(), callback);
    }
}
