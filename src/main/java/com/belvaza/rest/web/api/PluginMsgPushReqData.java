/*
 * Logged-in service request whose payload is a caller-supplied JSON string; the base request reads
 * the service code and the parsed data through the two overridden hooks.
 */
package com.belvaza.rest.web.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 监听插件消息推送状态
 */

public class PluginMsgPushReqData extends BaseLoginServiceRequest {
    private String parames;

    @Override
    protected JSONObject getDataValue() {
        return JSON.parseObject(parames);
    }

    @Override
    protected String getServiceData() {
        return "0087";
    }

    public String getParames() {
        return parames;
    }

    public void setParames(String parames) {
        this.parames = parames;
    }
}
