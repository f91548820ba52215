/*
 * Parses response content with fastjson into a Sycz007Result holding the card list.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class Sycz007Response extends AbstractResponseData<Sycz007Result> {

    @Override
    protected Sycz007Result translateToObject(String content) {

        return JSONObject.parseObject(content, Sycz007Result.class);
    }

}
