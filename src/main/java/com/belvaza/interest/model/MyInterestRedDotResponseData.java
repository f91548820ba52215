/*
 * Parses the TXQ_XQQ021 reply into MyInterestRedDotResult from the whole JSON, since that class
 * holds its own data list.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.Logger2;

/**
 * 该类描述：根据圈圈id获取该圈圈对应的小红点信息接口TXQ_XQQ021的返回参数处理。
 */

public class MyInterestRedDotResponseData extends
        AbstractResponseData<MyInterestRedDotResult> {


    @Override
    protected MyInterestRedDotResult translateToObject(String s) {
        // The raw reply is handed to the asynchronous file log before parsing starts.
        Logger2.writeFileAsync("---调用我的兴趣圈小红点接口" + "  返回结果：" + s);
        return JSONObject.parseObject(s, MyInterestRedDotResult.class);
    }

}
