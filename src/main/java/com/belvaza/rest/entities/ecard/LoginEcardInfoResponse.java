/*
 * Parses response content with fastjson into a LoginEcardInfoResult, using the ecard response base
 * rather than AbstractResponseData.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractEcardResponseData;

public class LoginEcardInfoResponse extends AbstractEcardResponseData<LoginEcardInfoResult> {

    

    @Override
    protected LoginEcardInfoResult translateToObject(String content) {
        
        return JSONObject.parseObject(content, LoginEcardInfoResult.class);
    }

    

}
