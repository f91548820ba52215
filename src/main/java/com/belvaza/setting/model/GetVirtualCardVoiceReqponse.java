/*
 * Binds the whole top-level reply to GetVirtualCardVoiceResult, with no unwrapping of a data
 * member.
 */
package com.belvaza.setting.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class GetVirtualCardVoiceReqponse extends AbstractResponseData<GetVirtualCardVoiceResult> {

    @Override
    protected GetVirtualCardVoiceResult translateToObject(String jsonData) {
        return JSONObject.parseObject(jsonData, GetVirtualCardVoiceResult.class);
    }
}
