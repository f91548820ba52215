/*
 * Supplies the base class AbstractCodeResponseData with a fastjson conversion of the result-data
 * string into an AddEcardOkInfoResult for the add-cards reply.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractCodeResponseData;

/**
 * 绑定多张新校园卡请求返回数据
 */
public class AddEcardOKInfoResponseData extends AbstractCodeResponseData<AddEcardOkInfoResult> {

    @Override
    protected AddEcardOkInfoResult translateToObject(String resultData) {
        return JSONObject.parseObject(resultData, AddEcardOkInfoResult.class);
    }

}
