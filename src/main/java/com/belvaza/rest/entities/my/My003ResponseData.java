/*
 * Parses the result string into a My003Result through fastjson, binding each key by property name.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class My003ResponseData extends  AbstractResponseData<My003Result>{
    @Override
    protected My003Result translateToObject(String resultStr) {
        return JSONObject.parseObject(resultStr,My003Result.class);
    }
}
