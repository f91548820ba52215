/*
 * Response wrapper whose translateToObject parses the data text into an IndexInfoResult with
 * fastjson, so JSON keys must match that class's property names.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 首页相关信息响应结果
 *
 */
public class IndexInfoResponseData extends
        AbstractResponseData<IndexInfoResult> {

    @Override
    protected IndexInfoResult translateToObject(String dataContent) {
        return JSONObject.parseObject(dataContent, IndexInfoResult.class);
    }

}
