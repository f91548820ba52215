/*
 * Binds the whole top-level reply to SetAssociationThirdResult, without unwrapping a data member.
 */
package com.belvaza.setting.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class SetAssociationThirdResponse extends AbstractResponseData<SetAssociationThirdResult> {

    @Override
    protected SetAssociationThirdResult translateToObject(String jsonData) {
        return JSONObject.parseObject(jsonData, SetAssociationThirdResult.class);
    }
}
