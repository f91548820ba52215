/*
 * Maps the login reply by reading its "user" member into a LoginUserResult, and logs the raw reply
 * text.
 */
package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.Logger2;

/**
 * 登录返回数据
 */
public class LoginResponseData extends AbstractResponseData<LoginUserResult> {

    @Override
    protected LoginUserResult translateToObject(String json) {
        LoginUserResult userInfo = null;
        JSONObject jsonObject = JSONObject.parseObject(json);
        // A reply without a "user" member yields null instead of throwing.
        userInfo = jsonObject.getObject("user", LoginUserResult.class);
        Logger2.errorMessage("登录后返回的数据：------>" + json);
        return userInfo;
    }

}
