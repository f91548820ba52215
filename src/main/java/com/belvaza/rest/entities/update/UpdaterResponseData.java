/*
 * Turns the raw version-check reply into an UpdaterResult: the JSON text is logged at verbose
 * level, then mapped by fastjson onto that class.
 */
package com.belvaza.rest.entities.update;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.Logger2;

public class UpdaterResponseData extends AbstractResponseData<UpdaterResult> {

    @Override
    protected UpdaterResult translateToObject(String json) {
        Logger2.verbose("--检查更新结果：" + json);
        UpdaterResult response = JSONObject.parseObject(json, UpdaterResult.class);
        return response;
    }
}
