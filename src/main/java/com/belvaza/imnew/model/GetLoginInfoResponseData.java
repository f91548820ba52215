/*
 * Reads the data object of the login response, writes its userName into the ServerConfig
 * singleton's url and its userSig into the token, then returns that singleton. Each parsed
 * response therefore overwrites the shared config.
 */
package com.belvaza.imnew.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.imnew.model.b.ServerConfig;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.Logger2;

/**
 * 登录模块的响应实体
 */
public class GetLoginInfoResponseData extends AbstractResponseData<ServerConfig> {
    @Override
    protected ServerConfig translateToObject(String responseData) {
        Logger2.debug("im sdk init sucess" + responseData);
        JSONObject jsonObject = JSON.parseObject(responseData);
        jsonObject = jsonObject.getJSONObject("data");
        ServerConfig.getInstance().setUrl(jsonObject.getString("userName"));
        ServerConfig.getInstance().setToken(jsonObject.getString("userSig"));
        return ServerConfig.getInstance();
    }
}
