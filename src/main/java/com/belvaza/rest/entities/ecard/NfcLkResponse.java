/*
 * Parses response content with fastjson into an NfcLkResult, matching JSON keys to its properties
 * by name.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class NfcLkResponse extends AbstractResponseData<NfcLkResult> {



    @Override
    protected NfcLkResult translateToObject(String content) {
        
        return JSONObject.parseObject(content, NfcLkResult.class);
    }

}
