/*
 * Turns a raw JSON response into an AdmireShareAuthorResult by reading only its boolean "data"
 * field.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class AdmireShareAuthorResponseData extends AbstractResponseData<AdmireShareAuthorResult> {
    @Override
    protected AdmireShareAuthorResult translateToObject(String rawDataStr) {
        AdmireShareAuthorResult result = new AdmireShareAuthorResult();
        // fastjson's getBooleanValue gives false when "data" is absent or null.
        result.data = JSONObject.parseObject(rawDataStr)
                .getBooleanValue("data");

        return result;
    }
}
