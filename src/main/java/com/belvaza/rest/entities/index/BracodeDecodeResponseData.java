/*
 * Response wrapper that turns its data text into a BracodeDecodeResult by fastjson parsing onto
 * that class's setters.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class BracodeDecodeResponseData extends AbstractResponseData<BracodeDecodeResult> {

    @Override
    protected BracodeDecodeResult translateToObject(String dataContent) {
        return JSONObject.parseObject(dataContent, BracodeDecodeResult.class);
    }

}
