/*
 * Response wrapper that parses its data text into a UserLabelResult with fastjson, mapping keys
 * onto that class's properties.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class UserLabelResponseData extends
        AbstractResponseData<UserLabelResult> {

    @Override
    protected UserLabelResult translateToObject(String dataContent) {
        return JSONObject.parseObject(dataContent, UserLabelResult.class);
    }

}
