/*
 * Parses the response data as a JSON object and builds InterestCircleBannedResult from its nested
 * data field, not the top level.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class InterestCircleBannedResponseData extends AbstractResponseData<InterestCircleBannedResult> {


    @Override
    protected InterestCircleBannedResult translateToObject(String data) {
        JSONObject o = JSONObject.parseObject(data);
        return o.getObject("data", InterestCircleBannedResult.class);
    }
}
