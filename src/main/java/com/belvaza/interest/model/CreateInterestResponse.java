/*
 * Parses the response data string into a CreateInterestResult with fastjson, reading the top level
 * of the string directly.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class CreateInterestResponse extends AbstractResponseData<CreateInterestResult> {

    @Override
    protected CreateInterestResult translateToObject(String data) {
        return JSONObject.parseObject(data, CreateInterestResult.class);
    }
}
