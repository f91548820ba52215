/*
 * Sends the profile page menu request asynchronously and leaves the reply to
 * PageMenuResponseHandler. That handler calls MenuCallback only when at least one menu is
 * returned. Holds no state.
 */
package com.belvaza.basebusiness.business;

import com.belvaza.basebusiness.model.MyPageMenuReqData;
import com.belvaza.basebusiness.model.MyPageMenuReqResult;
import com.belvaza.net.LoginRequestClient;

public class PageMenuLoader {

    public void loadPageMenu(MenuCallback callback) {
        MyPageMenuReqData reqData = new MyPageMenuReqData();
        LoginRequestClient client = new LoginRequestClient();
        client.requestAsync(reqData.getRequestMethod(), reqData.toJsonString(), new PageMenuResponseHandler(this, callback));
    }


    public interface MenuCallback {
        void onMenusLoaded( MyPageMenuReqResult result);
    }
}
