/*
 * Used by refreshFromServer, where the request goes straight through RemoteAccessor, and mirrors
 * the activity-routed callback. The user JSON in a My001 reply is parsed with fastjson and saved
 * to the owner's preference, replacing the stored user info. A null result or missing user string
 * changes nothing. Failures are only logged after the superclass handling.
 */
package com.belvaza.ecard.charge;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.My001ResponseData;
import com.belvaza.rest.entities.my.My001Result;
import com.belvaza.utils.Logger2;

class UserInfoFallbackCallback extends TextTaskCallback {

    final MyCardInfoLoader owner;

    UserInfoFallbackCallback(MyCardInfoLoader owner) {
        this.owner = owner;
    }

    @Override
    protected void success(Object returnValue) {
        onCardInfoResult((My001Result) returnValue);
    }

    protected void onCardInfoResult(My001Result result) {
        if (result != null && result.getUser() != null) {
            LoginUserResult userInfo = JSONObject.parseObject(result.getUser(), LoginUserResult.class);
            Logger2.writeFileAsync("更新最新虚拟校园卡信息" + userInfo.geteCardVersion());
            owner.preference.setUserInfo(userInfo);
        }
    }

    @Override
    protected ResponseData createResponseData(String json) {
        return new My001ResponseData();
    }

    @Override
    protected void failed(String errorCode) {
        super.failed(errorCode);
        Logger2.writeFileAsync("更新最新虚拟校园卡信息失败" + errorCode);
    }

}
