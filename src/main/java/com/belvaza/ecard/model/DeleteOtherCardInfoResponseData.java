/*
 * Supplies AbstractResponseData with a fastjson conversion of the result-data string into a
 * DeleteOtherCardInfoResult for the delete-other-card reply.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 删除第三方校园卡请求返回数据
 */
public class DeleteOtherCardInfoResponseData extends AbstractResponseData<DeleteOtherCardInfoResult> {

    @Override
    protected DeleteOtherCardInfoResult translateToObject(String resultData) {
        return JSONObject.parseObject(resultData, DeleteOtherCardInfoResult.class);
    }

}
