/*
 * Parses response content with fastjson into a BindEcardResult for the abstract response base's
 * typed result.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class BindEcardResponseData extends AbstractResponseData<BindEcardResult> {

    @Override
    protected BindEcardResult translateToObject(String content) {
        return JSON.parseObject(content, BindEcardResult.class);
    }

}
