/*
 * Turns the extra-menu reply into JSON cached in UserPreferences, keeping at most four entries,
 * and then notifies the loader's caller. Failures and errors leave both the cache and the caller
 * untouched.
 */
package com.belvaza.basebusiness.business;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.basebusiness.model.MyFourSquareReqsponse;
import com.belvaza.basebusiness.model.MyFourSquareResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

class FourSquareResponseHandler implements ResponseCallback {

    final FourSquareLoader.SimpleCallback callback;
    final FourSquareLoader owner;

    FourSquareResponseHandler(FourSquareLoader owner, FourSquareLoader.SimpleCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public ResponseData createResponseData() {
        MyFourSquareReqsponse data = new MyFourSquareReqsponse();
        return data;
    }

    /**
     * A null or empty result clears the cache to an empty string and does not call onComplete. A
     * non-empty result is saved only when a callback is present. Example: 3 entries are saved as
     * they are, while 7 entries are cut to the first 4 before saving.
     */
    public void handleResult(MyFourSquareResult result) {
        if (result == null) {
            owner.userStore.setMyFoursquareDatas("");
        } else {
            if (result.getFourSquare() == null || result.getFourSquare().size() <= 0) {
                owner.userStore.setMyFoursquareDatas("");
            } else if (result.getFourSquare().size() < 5) {
                if (callback != null) {
                    owner.userStore.setMyFoursquareDatas(JSONObject.toJSONString(result));
                    callback.onComplete();
                }
                Logger2.debug("---获取我的界面扩展菜单接口列表数目：" + result.toString());
            } else {
                if (callback != null) {
                    // subList(0, 4) keeps indices 0 to 3, so any reply with 5 or more entries
                    // shrinks to exactly 4.
                    result.setFourSquare(result.getFourSquare().subList(0, 4));
                    owner.userStore.setMyFoursquareDatas(JSONObject.toJSONString(result));
                    callback.onComplete();
                }
                Logger2.debug("---获取我的界面扩展菜单接口列表数目：" + result.toString());
            }
        }
    }

    @Override
    public void onFailure(String errMsg) {
    }

    @Override
    public void onSuccess(Object data) {
        handleResult((MyFourSquareResult) data);
    }

    @Override
    public void onError(Exception e) {
    }

}
