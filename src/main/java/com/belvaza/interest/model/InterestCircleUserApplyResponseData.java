/*
 * Turns the TXQ_XQQ012 reply into an InterestCircleUserApplyResult by reading only the nested data
 * object.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 兴趣圈申请列表数据解析类
 * URL地址：TXQ_XQQ012
 *
 */

public class InterestCircleUserApplyResponseData extends AbstractResponseData<InterestCircleUserApplyResult> {


    @Override
    protected InterestCircleUserApplyResult translateToObject(String json) {
        // A reply without a data key gives null here, not an empty result.
        return JSONObject.parseObject(json).getObject("data", InterestCircleUserApplyResult.class);
    }
}
