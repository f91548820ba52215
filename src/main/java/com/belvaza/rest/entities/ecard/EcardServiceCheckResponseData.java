/*
 * Parses response content with fastjson into an EcardServiceCheckResult, matching JSON keys to its
 * properties by name.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class EcardServiceCheckResponseData extends AbstractResponseData<EcardServiceCheckResult> {



    @Override
    protected EcardServiceCheckResult translateToObject(String content) {

        return JSON.parseObject(content, EcardServiceCheckResult.class);
    }
}
