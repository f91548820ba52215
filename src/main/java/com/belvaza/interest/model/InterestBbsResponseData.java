/*
 * Parses the response data as a JSON object and builds InterestBbsResult from its nested data
 * field rather than the top level.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class InterestBbsResponseData extends AbstractResponseData<InterestBbsResult>
{

    @Override
    protected InterestBbsResult translateToObject(String data) {
        JSONObject o = JSONObject.parseObject(data);
        return o.getObject("data", InterestBbsResult.class);
    }
}
