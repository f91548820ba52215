/*
 * Casts the menu reply and forwards it to the loader's callback when it contains menus. Null
 * results, empty lists, failures and errors produce no callback.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.basebusiness.model.MyPageMenuReqResult;
import com.belvaza.basebusiness.model.MyPageMenuReqsponse;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

class PageMenuResponseHandler implements ResponseCallback {

    final PageMenuLoader owner;
    final PageMenuLoader.MenuCallback callback;

    PageMenuResponseHandler(PageMenuLoader owner, PageMenuLoader.MenuCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public ResponseData createResponseData() {
        MyPageMenuReqsponse data = new MyPageMenuReqsponse();
        return data;
    }

    /**
     * The menu count is logged before the size check, so an empty list is logged but not
     * delivered. result.getMenus() must be non-null once result is non-null.
     */
    public void handleResult(MyPageMenuReqResult result) {
        if (result != null) {
            Logger2.debug("---获取我的界面菜单接口列表数目：" + result.getMenus().size());
            if (result.getMenus().size() > 0) {
                if (callback != null) {
                    callback.onMenusLoaded(result);
                }
            }
        }
    }

    @Override
    public void onFailure(String errMsg) {
    }

    @Override
    public void onSuccess(Object data) {
        handleResult((MyPageMenuReqResult) data);
    }

    @Override
    public void onError(Exception e) {
    }

}
