/*
 * Parses the whole TXQ_XQQ008 reply, not just a data object, into JoinInterestResult, so the
 * top-level code_, result_, message_ and addState keys are all captured.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractCodeResponseData;

/**
 * 申请加入圈圈
 * api接口地址：TXQ_XQQ008
 *
 */

public class JoinInterestResponseData extends AbstractCodeResponseData<JoinInterestResult> {
    @Override
    protected JoinInterestResult translateToObject(String json) {
        return JSONObject.parseObject(json, JoinInterestResult.class);
    }
}
