/*
 * Parses the TXQ_XQQ004 reply into an InterestDetail taken from its data object, and yields null
 * when that key is absent.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 显示兴趣圈详细信息的相应解析
 *  TXQ_XQQ004
 *
 */

public class InterestDetailResponseData extends AbstractResponseData<InterestDetail> {
    @Override
    protected InterestDetail translateToObject(String s) {
        return JSONObject.parseObject(s).getObject("data",InterestDetail.class);
    }
}
