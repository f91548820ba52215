/*
 * Supplies AbstractPayResponseData, rather than the AbstractResponseData the sibling replies use,
 * with a fastjson conversion into GetSpecialBindEcardPageResult.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractPayResponseData;

/**
 * 获取特殊用户绑定校园卡信息界面配置
 */
public class GetSpecialBindEcardPageResponseData extends AbstractPayResponseData<GetSpecialBindEcardPageResult> {
    @Override
    protected GetSpecialBindEcardPageResult translateToObject(String resultData) {
        return JSONObject.parseObject(resultData, GetSpecialBindEcardPageResult.class);
    }
}
