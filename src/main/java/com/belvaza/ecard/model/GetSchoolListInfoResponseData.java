/*
 * Supplies AbstractResponseData with a fastjson conversion of the result-data string into a
 * GetSchoolListInfoResult.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class GetSchoolListInfoResponseData extends AbstractResponseData<GetSchoolListInfoResult> {
    @Override
    protected GetSchoolListInfoResult translateToObject(String resultData) {
        return JSONObject.parseObject(resultData, GetSchoolListInfoResult.class);
    }
}
