/*
 * Supplies AbstractResponseData with a fastjson conversion of the result-data string into
 * GetMyCardAndOtherCardInfoResult, the list of the user's own and other cards.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 获取我的校园卡和第三方校园卡信息请求返回数据
 */
public class GetMyCardAndOtherCardInfoResponseData extends AbstractResponseData<GetMyCardAndOtherCardInfoResult> {

    @Override
    protected GetMyCardAndOtherCardInfoResult translateToObject(String resultData) {
        return JSONObject.parseObject(resultData, GetMyCardAndOtherCardInfoResult.class);
    }

}
