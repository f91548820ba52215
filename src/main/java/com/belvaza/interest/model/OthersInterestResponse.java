/*
 * Logs the raw reply for the circles another user follows. It then parses the whole JSON, not a
 * data sub-object, into InterestCircleListInfo.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.Logger2;

/**
 * 他人关注的兴趣圈接口的返回对象
 *
 */

public class OthersInterestResponse extends AbstractResponseData<InterestCircleListInfo> {
    @Override
    protected InterestCircleListInfo translateToObject(String s) {
        Logger2.writeFileAsync("---调用他人关注的兴趣圈列表的" + "  返回结果：" + s );
        return JSONObject.parseObject(s,InterestCircleListInfo.class);
    }
}
