/*
 * Parses the response data as a JSON object and builds HotInterestResult from its nested data
 * field; a missing data key yields null.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class HotInterestResponseData extends AbstractResponseData<HotInterestResult>
{

    @Override
    protected HotInterestResult translateToObject(String data) {
    	JSONObject o = JSONObject.parseObject(data);
        return o.getObject("data", HotInterestResult.class);
    }
}
